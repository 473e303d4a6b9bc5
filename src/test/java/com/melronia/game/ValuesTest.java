/*
 * Checks under Robolectric that ActivityResult keeps its result code and Intent data, including
 * null data, after being written to and read back from an Android Parcel, and pins the equality,
 * hashing and toString behavior of SerializablePair and SentinelValue.
 */
package com.melronia.game;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import app.activityresult.ActivityResult;
import app.util.SentinelValue;
import app.util.SerializablePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValuesTest {

    static ActivityResult roundTrip(ActivityResult result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first written byte; without it the
        // read would start after the written data.
        parcel.setDataPosition(0);
        return ActivityResult.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void activityResultsAndPairsKeepTheirValues() {
        ActivityResult picked = roundTrip(new ActivityResult(new Intent().setData(Uri.parse("content://photos/1")), Activity.RESULT_OK));
        assertEquals(Activity.RESULT_OK, picked.resultCode);
        assertEquals(Uri.parse("content://photos/1"), picked.data.getData());
        ActivityResult cancelled = roundTrip(new ActivityResult(null, Activity.RESULT_CANCELED));
        assertNull(cancelled.data);
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", cancelled.toString());

        assertEquals(new SerializablePair(null, "b"), new SerializablePair(null, "b"));
        assertNotEquals(new SerializablePair("a", "b"), new SerializablePair(null, "b"));
        // Expects a null first element to add nothing to the hash, so the pair hashes like its
        // second element alone.
        assertEquals("b".hashCode(), new SerializablePair(null, "b").hashCode());
        assertEquals("kotlin.Unit", SentinelValue.UNIT.toString());
        assertNotSame(SentinelValue.UNIT, new SentinelValue(1));
    }
}
