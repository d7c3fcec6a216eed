/*
 * Collects one user's score totals: score gained, score spent, a shop count and the User object.
 * Unlike the log classes here, it does not extend BaseModel and carries no persistence
 * annotations. The class has no logic, so callers compute and set every total.
 */
package com.i90.app.model.account;

public class UserScoreSummaryInfo {
	private int uid;
	
	private int gotScoreNum;
	
	private int costScoreNum;
	
	private int shopCount;

	private User user;
	
	
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getGotScoreNum() {
		return gotScoreNum;
	}

	public void setGotScoreNum(int gotScoreNum) {
		this.gotScoreNum = gotScoreNum;
	}

	public int getCostScoreNum() {
		return costScoreNum;
	}

	public void setCostScoreNum(int costScoreNum) {
		this.costScoreNum = costScoreNum;
	}

	public int getShopCount() {
		return shopCount;
	}

	public void setShopCount(int shopCount) {
		this.shopCount = shopCount;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	
}
