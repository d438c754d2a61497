/*
 * Stand-in for the TalkingData game-analytics SDK (com.tendcloud.tenddata), which no registry serves.
 * It sends nothing anywhere: each call is recorded in TalkingDataGA.log, in the order it came,
 * with the values it was given, as the real SDK would queue it for its server.
 */
package com.tendcloud.tenddata;

public class TDGAAccount {
	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setGameServer(String gameServer) {
		TalkingDataGA.record("account " + accountId + " setGameServer " + gameServer);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("account " + accountId + " setLevel " + level);
	}

	public void setAccountName(String accountName) {
		TalkingDataGA.record("account " + accountId + " setAccountName " + accountName);
	}
}
