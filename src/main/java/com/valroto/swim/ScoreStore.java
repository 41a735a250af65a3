/*
 * Keeps twelve level-unlock flags and a five-entry high-score table in a single RMS record. The
 * record holds the twelve flag ints followed by the five score ints, all written with
 * DataOutputStream; if the store is empty, the first load writes zeros. Each load or save opens
 * the store, reads or rewrites record 1, and closes the store in finally. Exceptions inside that
 * block are swallowed, so a failed read can leave the arrays partly filled. The constructor and
 * getInstance both call load, and every change is saved at once.
 */
package com.valroto.swim;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.Config;

public final class ScoreStore {
	private static ScoreStore instance = null;
	private int[] unlocked = new int[12];
	private int[] scores = new int[5];
	private String storeName = "";
	private RecordStore recordStore = null;

	public static ScoreStore getInstance() {
		if (instance == null) {
			instance = new ScoreStore();
			instance.load();
		}
		return instance;
	}

	private void load() {
		openStore();
		try {
			// An empty store gets a new record holding the current in-memory values, which are
			// zeros on the first run.
			if (getStore().getNumRecords() == 0) {
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
				for (int i = 0; i < unlocked.length; i++) {
					dataoutputstream.writeInt(unlocked[i]);
				}
				for (int i = 0; i < scores.length; i++) {
					dataoutputstream.writeInt(scores[i]);
				}
				byte bytes[] = bytearrayoutputstream.toByteArray();
				getStore().addRecord(bytes, 0, bytes.length);
			} else {
				// RMS record IDs start at 1, so the first record added is always read here.
				byte bytes[] = getStore().getRecord(1);
				ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(bytes);
				DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
				for (int i = 0; i < unlocked.length; i++) {
					unlocked[i] = datainputstream.readInt();
				}
				for (int i = 0; i < scores.length; i++) {
					scores[i] = datainputstream.readInt();
				}
			}
		} catch (Exception exception) {
		} finally {
			closeStore();
		}
	}

	private void save() {
		openStore();
		try {
			if (getStore().getNumRecords() == 0) {
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
				for (int i = 0; i < unlocked.length; i++) {
					dataoutputstream.writeInt(unlocked[i]);
				}
				for (int i = 0; i < scores.length; i++) {
					dataoutputstream.writeInt(scores[i]);
				}
				byte bytes[] = bytearrayoutputstream.toByteArray();
				getStore().addRecord(bytes, 0, bytes.length);
			} else {
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
				for (int i = 0; i < unlocked.length; i++) {
					dataoutputstream.writeInt(unlocked[i]);
				}
				for (int i = 0; i < scores.length; i++) {
					dataoutputstream.writeInt(scores[i]);
				}

				byte bytes[] = bytearrayoutputstream.toByteArray();
				getStore().setRecord(1, bytes, 0, bytes.length);
			}
		} catch (Exception exception) {
		} finally {
			closeStore();
		}
	}

	// Inserts the score into the descending high score table, dropping the lowest entry.
	public final boolean addScore(int score) {
		// Walks up from the last slot and shifts each entry down one place while the new score
		// beats it or the slot is empty. For example, {500,300,0,0,0} plus 400 gives
		// {500,400,300,0,0}. A score that does not beat any filled entry, including one equal to
		// the lowest, leaves the table unchanged.
		for (int i = scores.length - 1; i >= 0 && (scores[i] == 0 || scores[i] < score); i--) {
			if (i < scores.length - 1) {
				scores[i + 1] = scores[i];
			}
			scores[i] = score;
		}

		save();
		// The return value is false on every path.
		return false;
	}

	private ScoreStore() {
		storeName = Config.getInstance().getStoreName();
		load();
	}

	private void openStore() {
		// Fails with IllegalArgumentException if the name is null or shorter than two characters.
		// The call sits outside the try in load and save, so this exception reaches the caller.
		if (storeName == null || storeName.length() < 2) {
			throw new IllegalArgumentException("Rms 库名未设置 或者 库名长度 <2");
		}
		if (this.recordStore == null) {
			try {
				// Passing true creates the store if it is missing. If opening fails, recordStore
				// stays null, and a later null dereference inside load or save is caught there.
				this.recordStore = RecordStore.openRecordStore(storeName, true);
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}

	private void closeStore() {
		if (this.recordStore != null) {
			try {
				this.recordStore.closeRecordStore();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
			// Nulling the field makes the next openStore reopen the store rather than reuse a
			// closed handle.
			this.recordStore = null;
		}
	}

	private RecordStore getStore() {
		if (this.recordStore == null) {
			openStore();
		}
		return this.recordStore;
	}

	public final int[] getScores() {
		// Returns the live array, so edits by the caller reach storage at the next save.
		return this.scores;
	}

	public final int[] getUnlocked() {
		// Level 0 is always reported as unlocked, but this flag is only written to storage by a
		// later save.
		if (unlocked[0] == 0) {
			unlocked[0] = 1;
		}
		return unlocked;
	}

	public final void unlockLevel(int level) {
		// Levels at or beyond 12 are ignored, yet the record is still rewritten.
		if (level < unlocked.length) {
			unlocked[level] = 1;
		}
		save();
	}
}
