window.dispatchEvent(new Event('folki-native-ready'));
