/*
 * Holds game-wide static state and persists part of it in one record of the "FISH" record store.
 * saveData writes six GameMain counters as bytes, followed by six of the nine savedValues as ints.
 * loadData reads them back in the same order, so both methods must change together.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameData {
	public static boolean soundEnabled;
	public static boolean musicEnabled;
	public static String nameOne;
	public static String nameTwo;
	public static String nameThree;
	public static String nameFour;
	public static String nameFive;
	public static String nameSix;
	public static boolean flagOne;
	public static boolean flagTwo;
	public static boolean flagThree;
	public static boolean flagFour;
	public static boolean flagFive;
	public static int[] levelLimits = new int[]{2, 1, 1, 1, 1, 1, 1, 1, 1};
	public static int[] savedValues = new int[9];
	public static String[][] textTable;
	public static Image[] images;
	private static RecordStore store;
	/**
	 * The ID of the single record; loadData sets it from the store, and saveData overwrites that
	 * ID once a record exists.
	 */
	private static int recordId = 0;

	public static void saveData() {
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			// writeByte keeps only the low eight bits, and loadData reads them back signed, so
			// counters above 127 come back negative.
			dataStream.writeByte(GameMain.hp1Count);
			dataStream.writeByte(GameMain.g3Count);
			dataStream.writeByte(GameMain.g20Count);
			dataStream.writeByte(GameMain.atmCount);
			dataStream.writeByte(GameMain.xiCount);
			dataStream.writeByte(GameMain.kmoCount);

			for (int idx = 0; idx < savedValues.length; ++idx) {
				// Indices 3, 4 and 8 are not stored, giving a 30-byte record of six bytes plus six
				// ints.
				if (idx != 3 && idx != 4 && idx != 8) {
					dataStream.writeInt(savedValues[idx]);
				}
			}

			store = RecordStore.openRecordStore("FISH", true);
			byte[] bytes = byteStream.toByteArray();
			if (store.getNumRecords() == 0) {
				recordId = store.addRecord(bytes, 0, bytes.length);
			} else {
				store.setRecord(recordId, bytes, 0, bytes.length);
			}

			store.closeRecordStore();
			dataStream.close();
			byteStream.close();
		} catch (Exception e) {
			try {
				store.closeRecordStore();
			} catch (Exception closeError) {
			}

			System.out.println("DataSave() exception");
		}

	}

	public static void loadData() {
		byte[] emptyRecord = new byte[4];

		for (int idx = 0; idx < 4; ++idx) {
			emptyRecord[idx] = 0;
		}

		try {
			store = RecordStore.openRecordStore("FISH", false);
			// The ID before the next one to be assigned, which is the most recently added record.
			recordId = store.getNextRecordID();
			if (recordId > 0) {
				--recordId;
			}

			if (store.getNumRecords() == 0) {
				// A new store gets a four-byte zero record, whose ID saveData later overwrites
				// with full data.
				recordId = store.addRecord(emptyRecord, 0, emptyRecord.length);
			} else {
				byte[] record = store.getRecord(recordId);
				ByteArrayInputStream byteInput = new ByteArrayInputStream(record);
				DataInputStream dataInput = new DataInputStream(byteInput);
				GameMain.hp1Count = dataInput.readByte();
				GameMain.g3Count = dataInput.readByte();
				GameMain.g20Count = dataInput.readByte();
				GameMain.atmCount = dataInput.readByte();
				GameMain.xiCount = dataInput.readByte();
				GameMain.kmoCount = dataInput.readByte();

				for (int idx = 0; idx < savedValues.length; ++idx) {
					if (idx != 3 && idx != 4 && idx != 8) {
						savedValues[idx] = dataInput.readInt();
					}
				}

				dataInput.close();
				byteInput.close();
			}

			store.closeRecordStore();
		} catch (Exception e) {
			try {
				// When no store was ever opened, store is still null here, so this close throws
				// and the handler creates the store through saveData.
				store.closeRecordStore();
			} catch (Exception closeError) {
				saveData();
				System.out.println("DataLoad() exception");
			}
		}

	}
}
