/*
 * One word row that can travel in intents as a Parcelable or be stored through Java serialization.
 */
package com.talroza.wireless.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 单词（单词库表 WordDao 的一行）
 */
public class WordDao implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	public int id, degree;
	public String word, phonetic, meaning;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match createFromParcel exactly (id, degree, word, phonetic,
		// meaning); reordering either side mixes up the values read back.
		dest.writeInt(id);
		dest.writeInt(degree);
		dest.writeString(word);
		dest.writeString(phonetic);
		dest.writeString(meaning);
	}

	public static final Creator<WordDao> CREATOR = new Creator<WordDao>() {
		public WordDao createFromParcel(Parcel in) {
			WordDao dao = new WordDao();
			dao.id = in.readInt();
			dao.degree = in.readInt();
			dao.word = in.readString();
			dao.phonetic = in.readString();
			dao.meaning = in.readString();
			return dao;
		}

		public WordDao[] newArray(int size) {
			return new WordDao[size];
		}
	};
}
