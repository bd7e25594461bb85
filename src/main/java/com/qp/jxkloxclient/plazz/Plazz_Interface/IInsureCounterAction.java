/*
 * Declares bank counter actions: query info, save, take or transfer score, and two flower
 * operations, most needing a password.
 */
package com.qp.jxkloxclient.plazz.Plazz_Interface;

public interface IInsureCounterAction {
	void PerformQueryInfo();

	void PerformSaveScore(long Score);

	void PerformTakeScore(long Score, String Pass);

	void PerformTransferScore(int Type, String PassID, long Score, String Pass);

	void PerformSelFlower(long Count, String Pass);
	void PerformBuyFlower(long Count, String Pass);
}
