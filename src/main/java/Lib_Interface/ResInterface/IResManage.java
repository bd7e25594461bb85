/*
 * Three lifecycle hooks: initialise resources, destroy them, activate the view.
 */
package Lib_Interface.ResInterface;

/** Driven by CActivity.setContentView. */
public interface IResManage {
	void OnInitRes();
	void OnDestoryRes();
	void ActivateView();
}
