/*
 * Index-based list access: count, fetch, select and delete items.
 */
package com.qp.jxkloxclient.plazz.Plazz_Interface;

public interface IListControl {
	int GetItemCount();

	Object GetItem(int Index);

	void SeleteItem(int Index);

	void DeleteItem(int Index);
}
