/*
 * Plain holder for two integer flags, isOpenCrack and isOpenUI, each read and written through its
 * own getter and setter.
 */
package com.jaldania.pay.vo;

public class OpenAndUIResult {
	private int isOpenCrack;
	private int isOpenUI;
	public int getIsOpenCrack() {
		return isOpenCrack;
	}
	public void setIsOpenCrack(int isOpenCrack) {
		this.isOpenCrack = isOpenCrack;
	}
	public int getIsOpenUI() {
		return isOpenUI;
	}
	public void setIsOpenUI(int isOpenUI) {
		this.isOpenUI = isOpenUI;
	}
	
}
