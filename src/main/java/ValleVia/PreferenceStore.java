package ValleVia;

import javax.microedition.rms.RecordStore;

/**
 * Keeps string settings in the device's record store, one record store per key.
 */
final class PreferenceStore {

	/**
	 * Returns the stored value, or "" when nothing is stored under key.
	 */
	static String load(String key) {
		String value = "";
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	static void save(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
