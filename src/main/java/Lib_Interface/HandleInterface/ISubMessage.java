package Lib_Interface.HandleInterface;

/** Worker-thread message sink; CSubHandler delivers only messages whose tag equals GetTag(). */
public interface ISubMessage {
	void SubMessagedispatch(int main, int sub, Object obj);
	int GetTag();
}
