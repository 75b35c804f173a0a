/*
 * One ranking row: position, score and the user's display alias.
 */
package com.talroza.wireless.beans;

/**
 * 单词测试排名
 */
public class WordTestRankingInfo {
	public int rank, score;
	public String alias;
}
