package Lib_Handle;

import java.util.concurrent.atomic.AtomicInteger;

/** A process-wide unique id (view id and message routing tag); never 0, -1 or Integer.MIN_VALUE. */
public class CTagID {
	private static final AtomicInteger s_nNext = new AtomicInteger(1);
	private final int m_nTag = s_nNext.getAndIncrement();

	public int GetTag() {
		return m_nTag;
	}
}
