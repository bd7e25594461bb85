package com.qp.jxkloxclient.plazz.Plazz_Interface;

/** What the lobby hands to the current game: the scene (frame 101/101). */
public interface IGameClientManage {
	boolean OnEventSceneMessage(byte[] data);
}
