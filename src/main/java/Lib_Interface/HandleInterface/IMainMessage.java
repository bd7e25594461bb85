package Lib_Interface.HandleInterface;

/** Main-thread message sink; CMainHandler delivers only messages whose tag equals GetTag(). */
public interface IMainMessage {
	void MainMessagedispatch(int main, int sub, Object obj);
	int GetTag();
}
