/*
 * Routes incoming socket messages from the lobby connection (GP) and the game-room connection (GR)
 * by their main and sub command codes. Each handler decodes the byte payload into a command
 * object. It then updates the kernel's shared user manager, the cutscenes progress bar, or the
 * room and game engines, or posts view-change and engine messages through PDF.SendMainMessage. The
 * class keeps no state of its own; everything is reached through ClientActivity's static getters,
 * and many handlers dereference those results without null checks, so messages must arrive at the
 * stage of the login flow that creates the objects they touch. The progress bar advances as lobby
 * logon, server list, list finish, room logon, room config and logon finish arrive in that order.
 */
package com.qp.jxkloxclient.plazz.Plazz_SocketMission;

import Lib_Interface.UserInterface.IClientUserItem;
import Lib_Interface.UserInterface.IUserManageSkin;

import DrariRen.tagUserInfo;

import DrasaNia.CPackMessage;

import android.util.Log;
import android.widget.Toast;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.CMD_CM_SystemMsg;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_QueryInsureInfoRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Game.CMD_GF_GameStatus;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Game.CMD_GF_S_UserChat;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonMsgInfo;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonSuccess;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_SendProposalResult;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_UpdateNotify;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_ConfigServer;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_LogonFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_LogonSuccess;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_TableInfo;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_TableStatus;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.tagUserInfoHead;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.tagUserInfoHeadSelf;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_RequestFailuer;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserScore;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserScoreSelf;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserStatus;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Cutscenes.CCutscenesBar;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IGameClientManage;
import com.qp.jxkloxclient.plazz.Plazz_Kernel.CClientKernel;

/**
 * Has no fields, so a single instance can serve both connections; the boolean each handler returns
 * is its only output besides the side effects on ClientActivity-owned objects.
 */
public class CSocketMission {
    // 网络读取
    public boolean onEventGPSocketRead(int main, int sub, Object data) {

        boolean bSucceed=false;

        switch (main) {
            case 1:
            case 100: // 登录信息
            {
                bSucceed = OnSocketMainLogonGP(sub,(byte[]) data);
                break;
            }
            case 101: // 列表信息
            {
                bSucceed = OnSocketMainServerList(sub,(byte[]) data);
                break;
            }
            case 4: // 用户信息
            {
                bSucceed = OnSocketMainUserGP(sub,(byte[]) data);
                break;
            }
            default:
                break;
        }

        return bSucceed;
    }
    // 网络读取
    public boolean onEventGRSocketRead(int main, int sub, Object data) {

        boolean bSucceed = false;
        Log.d("onEventGRSocketRead","main:"+main+"  sub:"+sub+ "  len:");
        switch (main) {
            case 1: // 登录信息
            {
                bSucceed = OnSocketMainLogonGR(sub, (byte[]) data);
                break;
            }
            case CClientKernel.MDM_GR_USER: // 用户信息
            {
                bSucceed = OnSocketMainUser(sub,(byte[]) data);
                break;
            }
            case CClientKernel.MDM_GR_STATUS: // 状态信息
            {
                bSucceed = OnSocketMainStatus(sub,(byte[]) data);
                break;
            }
            case 3: // 配置信息
            {
                bSucceed = OnSocketMainConfig(sub,(byte[]) data);
                break;
            }
            case CMD_GR_C_QueryInsureInfoRequest.MDM_GR_INSURE: // 银行信息
            {
                bSucceed = OnScocketMainInsure(sub, (byte[]) data);
                break;
            }
            // Both system main codes pass main through, because OnSocketSubSystemMessage picks its
            // display target from the main and sub pair.
            case 10:
            case 1000: // 系统消息
            {
                bSucceed = OnSocketMainSystem(main, sub, (byte[])data);
                break;
            }
            // Game commands (100) and frame commands share one handler, which tells them apart by
            // main.
            case 100: // 游戏命令
            case CClientKernel.MDM_GF_FRAME: // 框架命令
            {
                bSucceed = OnSocketMainGameFrame(main,sub, (byte[])data);
                break;
            }
            default:
            {
                Log.d("oxclient", "未处理命令");
                bSucceed = true;
                break;
            }
        }
        return bSucceed;
    }

    /**
     * Lobby logon results: 100 success, 101 failure, 200 update notice, 102 ignored, 109 notice
     * text; unknown subs return false.
     */
    public boolean OnSocketMainLogonGP(int sub,byte[] data)
    {
        boolean bSucceed = false;

        switch (sub) {
            // On success the bar moves to 20 and the register and login engines are notified
            // before the own-user record is built, so they react even if the record step fails
            // below.
            case 100: {
                bSucceed = true;

                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if(bar!=null)
                    bar.SetInfo(20, "登录成功，获取信息中。。。");
                PDF.SendMainMessage(100, 100, ClientActivity.GetRegisterEngine().GetTag(), null);
                PDF.SendMainMessage(100, 100, ClientActivity.GetLoginEngine().GetTag(), null);

                IClientKernelEx kernel=((IClientKernelEx)ClientActivity.GetKernel());
                IClientUserItem userItem=kernel.GetMeUserItem();
                // If the kernel already has an own-user item, the handler returns false without
                // adding a second record.
                if (userItem != null){
                    Log.e("OnSocketMainLogonGP","自己信息不为null");
                    bSucceed=false;
                    break;
                }

                IUserManageSkin usermanage=kernel.GetUserManage();

                if(usermanage!=null) {
                    // Only id, game id, nickname, experience and gender are copied into the new
                    // record; all other tagUserInfo fields keep their defaults until later room
                    // messages fill them.
                    CMD_MB_LogonSuccess cmd = new CMD_MB_LogonSuccess(data, 0);
                    tagUserInfo tempUserItem = new tagUserInfo();
                    tempUserItem.lUserID = cmd.lUserID;
                    tempUserItem.lGameID = cmd.lGameID;
                    tempUserItem.szNickName = cmd.szNickName;
                    tempUserItem.lExperience = cmd.lExperience;
                    tempUserItem.cbGender = cmd.cbGender;
                    usermanage.AddUserItem(tempUserItem);
                    if(bar!=null)
                        bar.SetInfo(40, "登录成功，获取游戏列表中。。。");
                } else {
                    bSucceed=false;
                }

                break;
            }
            // On failure the lobby connection is dropped first, then both engines get the decoded
            // failure. Error code 9 switches to the register view, while every other code returns
            // to the login view.
            case 101: {
                IClientKernelEx kernel=(IClientKernelEx) ClientActivity.GetKernel();
                kernel.IntemitConnect();
                CMD_MB_LogonFailure cmd = new CMD_MB_LogonFailure(data, 0);
                bSucceed = true;
                Toast.makeText(PDF.GetContext(),cmd.szDescribeString, Toast.LENGTH_SHORT).show();

                PDF.SendMainMessage(100, 101, ClientActivity.GetRegisterEngine().GetTag(), cmd);
                PDF.SendMainMessage(100, 101, ClientActivity.GetLoginEngine().GetTag(), cmd);
                if (cmd.lErrorCode == 9) {
                    PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_REGISTER, null);
                } else {
                    PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_LOGIN, null);
                }
                break;
            }
            // The update notice is decoded with the no-arg constructor plus ReadFromByteArray,
            // then handed to the activity as MM_UPDATA_QUERY.
            case 200: {
                bSucceed = true;
                CMD_MB_UpdateNotify cmd = new CMD_MB_UpdateNotify();
                cmd.ReadFromByteArray(data, 0);
                PDF.SendMainMessage(ClientActivity.MM_UPDATA_QUERY, 0, cmd);
                break;
            }
            case 102:
                bSucceed = true;
                break;
            // This case has no braces, so cmd is scoped to the whole switch block; the other cases
            // declare their cmd inside braces, which avoids a name clash.
            case 109:
                bSucceed = true;
                CMD_MB_LogonMsgInfo cmd = new CMD_MB_LogonMsgInfo(data, 0);
                Toast.makeText(PDF.GetContext(),cmd.szMsg, Toast.LENGTH_LONG).show();
                break;//游戏公告
            default:
                bSucceed=false;
                break;
        }

        return bSucceed;
    }
    /**
     * Server list stages: 100 type list, 101 server list, 200 list finished; other subs return
     * false.
     */
    public boolean OnSocketMainServerList(int sub,byte[] data)
    {
        boolean bSucceed = false;
        switch (sub) {
            case 100: {
                // 列表类型
                bSucceed = true;
                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if (bar != null)
                    bar.SetTitle("登录成功，获取类型。。。");
                break;
            }
            case 101: {
                // This true is overwritten by the server engine's parse result two steps later, so
                // only the parse decides success.
                bSucceed = true;

                //发送进度数据
                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if (bar != null)
                    bar.SetInfo(60, "登录成功，获取服务器列表中。。。");

                bSucceed=ClientActivity.GetServerEngine().onSubServerList(data);
                // A failed parse shows a toast and sends the user back to the login view.
                if(!bSucceed)
                {
                    Toast.makeText(PDF.GetContext(), "获取列表失败", Toast.LENGTH_SHORT).show();
                    PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW,ClientActivity.MS_LOGIN,null);
                }
                break;
            }
            // List finished: this case has no braces either, so bar is visible to the rest of the
            // switch block. SaveConfig is posted to the main handler, so it runs later on the main
            // thread rather than inline.
            case 200:bSucceed = true;
                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();

                ClientActivity.GetMainHandler().post(ClientActivity.GetPlazzInstance()::SaveConfig);    //保存登录配置

                // Normal path: bar to 100 and show the server list view.
                if (!ClientActivity.FAST_ENTER) {
                    if (bar != null)
                        bar.SetInfo(100, "获取游戏列表完成");
                    PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_SERVER, null);
                }else {
                    Log.e("Rev","进入房间：SUB_MB_LIST_FINISH>>Start");
                    if (bar != null)
                        bar.SetInfo(75, "进入房间中");
                    // Fast-enter path: the lobby connection is dropped, the read mode is switched
                    // and user records are released before onQuickEnterRoom. If the quick enter
                    // returns false, the server list view is shown instead.
                    IClientKernelEx kernel=(IClientKernelEx) ClientActivity.GetKernel();
                    if(kernel!=null) {
                        kernel.IntemitConnect();
                        kernel.SetSocketReadMode(1);    //设置进入房间模式

                        IUserManageSkin usermanage=kernel.GetUserManage();
                        if(usermanage!=null)
                            usermanage.ReleaseUserItem(true);
                    }
                    if (!ClientActivity.GetServerEngine().onQuickEnterRoom()){
                        PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_SERVER, null);
                    }
                    Log.e("Rev","进入房间：SUB_MB_LIST_FINISH>>End");
                }

                break;
            default:
                bSucceed = false;
                break;
        }

        return bSucceed;
    }
    /**
     * Lobby user messages: only 118, the proposal submission result, is handled; every other sub
     * returns false.
     */
    public boolean OnSocketMainUserGP(int sub,byte[] data)
    {
        boolean bSucceed = false;

        switch (sub) {
            case 118: {
                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if(bar!=null)
                    bar.SetInfo(100, "您的建议提交完成。");

                // Uses the same disconnect, read-mode switch and user release sequence as the
                // fast-enter path, then shows the result text and moves to the server view.
                IClientKernelEx kernel=(IClientKernelEx) ClientActivity.GetKernel();
                if(kernel!=null) {
                    kernel.IntemitConnect();
                    kernel.SetSocketReadMode(1);    //设置进入房间模式

                    IUserManageSkin usermanage=kernel.GetUserManage();
                    if(usermanage!=null)
                        usermanage.ReleaseUserItem(true);
                }

                bSucceed = true;
                CMD_MB_SendProposalResult m_result = new CMD_MB_SendProposalResult(data, 0);

                Toast.makeText(PDF.GetContext(),m_result.szDescribeString, Toast.LENGTH_SHORT).show();
                PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_SERVER, null);

                break;
            }
            default:
            {
                bSucceed=false;
                break;
            }
        }

        return bSucceed;
    }

    /**
     * Room logon stages: 100 success, 101 failure, 102 finished; 200 and unknown subs return
     * false.
     */
    public boolean OnSocketMainLogonGR(int sub,byte[] data)
    {
        boolean bSucceed = false;

        switch (sub) {
            case 100: {
                bSucceed = true;
                Log.e("Rev_R", "登陆成功：SUB_GR_LOGON_SUCCESS>>Start");
                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if (bar != null)
                    bar.SetInfo(30, "正在读取房间信息...");

                // The success payload is decoded here, but the stage only advances the bar to 30;
                // the room state is filled in by the user and config messages that follow.
                CMD_GR_LogonSuccess cmdSuccess=new CMD_GR_LogonSuccess();
                cmdSuccess.ReadFromByteArray(data, 0);

                Log.e("Rev_R", "登陆成功：SUB_GR_LOGON_SUCCESS>>End");
                break;
            }
            case 101: {
                bSucceed = true;
                CMD_GR_LogonFailure cmdFailure=new CMD_GR_LogonFailure();
                cmdFailure.ReadFromByteArray(data, 0);
                // Prefixes the server's text with a fixed failure prefix in the toast, then
                // returns to the server list.
                Toast.makeText(PDF.GetContext(), "请求失败，" + cmdFailure.szDescribeString, Toast.LENGTH_SHORT).show();

                PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_SERVER, null);
                break;
            }
            // Logon finished: kernel.GetMeUserItem() must be non-null here, because it is
            // dereferenced unconditionally below. The user entry messages that arrive before this
            // stage supply it.
            case 102: {
                bSucceed = true;
                Log.e("Rev_R", "登陆完成：SUB_GR_LOGON_FINISH>>M_1");
                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if (bar != null)
                    bar.SetInfo(70, "配置完成.");
                Log.e("Rev_R", "配置完成：SUB_GR_LOGON_FINISH>>M_2");
                IClientKernelEx kernel=(IClientKernelEx) ClientActivity.GetKernel();
                CGameFramEngine game=ClientActivity.GetGameClientEngine();
                if (game != null)
                    game.SetMeUserItem(kernel.GetMeUserItem());

                // A user already playing is put straight back into the game: chair info is
                // requested for the own table with INVALID_CHAIR, the game engine is activated at
                // the own seat, and the cutscenes view receives a frame pack with sub 0.
                if (kernel.GetMeUserItem().GetUserStatus()==PDF.US_PLAYING) {
                    kernel.SendUserChairInfoReq(kernel.GetMeUserItem().GetTableID(), PDF.INVALID_CHAIR);
                    ClientActivity.GetGameClientEngine().SetActive(kernel.GetMeUserItem().GetTableID(), kernel.GetMeUserItem().GetChairID());
                    Log.e("Rev_R", "游戏状态：CPackMessage>>M_3");
                    CPackMessage sendpackge = new CPackMessage();
                    sendpackge.main = CClientKernel.MDM_GF_FRAME;
                    sendpackge.sub = 0;
                    sendpackge.Obj = null;
                    PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_CUTSCENES, sendpackge);
                }
                else{
                    // Any status other than playing deactivates the game engine before choosing
                    // between quick sit-down and the plain room view.
                    ClientActivity.GetGameClientEngine().SetActive(PDF.INVALID_TABLE, PDF.INVALID_CHAIR);
                    if(ClientActivity.FAST_ENTER){
                        if(bar!=null){
                            bar.SetInfo(90, "寻找位置");
                        }
                        Log.e("Rev_R", "寻找位置：SUB_GR_LOGON_FINISH>>M_4");
                        // FAST_ENTER is cleared before onQuickSitDown, so a later logon finish
                        // takes the room-view branch instead of sitting down again.
                        ClientActivity.FAST_ENTER=false;
                        // 快速坐下
                        ClientActivity.GetRoomEngine().onQuickSitDown();
                    }else{
                        if(bar!=null)
                            bar.SetInfo(100, "进入房间");

                        Log.e("Rev_R", "准备跳转：SendMainMessage>>M_5");
                        PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_ROOM, null);
                    }
                }

                Log.e("Rev_R", "全部完成：SUB_GR_LOGON_FINISH>>End");
                break;
            }
            case 200:
            {
                bSucceed = false;
                break;
            }
            default:
            {
                bSucceed=false;
                break;
            }

        }

        return bSucceed;
    }

    /**
     * Room configuration: 100 carries the server config, 104 marks the end; unknown subs return
     * false.
     */
    public boolean OnSocketMainConfig(int sub,byte[] data)
    {
        boolean bSucceed = false;
        switch (sub) {
            case 100: {

                Log.e("Rev_R", "房间配置：SUB_GR_CONFIG_SERVER>>Start");

                bSucceed = true;

                CMD_GR_ConfigServer cmd = new CMD_GR_ConfigServer();
                cmd.ReadFromByteArray(data, 0);

                // Sends the room engine a message whose main is this sub (100) and whose second
                // argument is the decoded table count; for example, a config with 30 tables
                // arrives as (100, 30).
                PDF.SendMainMessage(sub, cmd.nTableCount,ClientActivity.GetRoomEngine().GetTag(), null);

                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if (bar != null)
                    bar.SetInfo(50, "获取房间配置...");

                Log.e("Rev_R", "房间配置：SUB_GR_CONFIG_SERVER>>End");
                break;
            }
            case 104: {
                Log.e("Rev_R", "配置完成：SUB_GR_CONFIG_FINISH>>Start");
                bSucceed = true;
                CCutscenesBar bar = ClientActivity.GetCutscenesEngine().GetSeekBar();
                if (bar != null)
                    bar.SetInfo(60, "配置完成...");
                Log.e("Rev_R", "配置完成：SUB_GR_CONFIG_FINISH>>End");
                break;
            }
            default:
            {
                break;
            }
        }
        return bSucceed;
    }

    /**
     * Maps room user subs to handlers: 100 single entry, 106 batch entry, 107 own entry, 101
     * status, 102 and 108 score, 103 request failure, 201 chat; unknown subs return false.
     */
    public boolean OnSocketMainUser(int sub,byte[] data)
    {
        boolean bSucceed = false;
        switch (sub) {
            case 100	: // 用户进入
            {
                bSucceed = OnSocketSubUserEnter(data);
                break;
            }
            case 101	: // 用户状态
            {
                bSucceed = OnSocketSubUserStatus(data);
                break;
            }
            case 102	: // 用户分数
            {
                bSucceed = OnSocketSubUserScore(data);
                break;
            }
            case 103: // 请求失败
            {
                bSucceed = OnSocketRequestFailure(data);
                break;
            }
            case 201	: // 用户聊天
            {
                bSucceed = OnSocketSubUserChat(data);
                break;
            }
            case 106:{							//用户进入
                bSucceed = OnSocketSubUserEnterAll(data);
                break;}
            case 107:{							//用户进入
                bSucceed = OnSocketSubUserEnterSelf(data);
                break;}
            case 108:{							//用户分数
                bSucceed = OnSocketSubUserScoreSelf(data);
                break;}
            default:
            {
                bSucceed=false;
                break;
            }
        }

        return bSucceed;
    }
    /**
     * Decodes table info (100) and table status (101) payloads and returns false for every sub
     * code, including those two.
     */
    public boolean OnSocketMainStatus(int sub,byte[] data)
    {
        switch (sub) {
            case 100	: // 桌子信息
            {
                CMD_GR_TableInfo cmd = new CMD_GR_TableInfo();
                cmd.ReadFromByteArray(data, 0);
                break;
            }
            case 101	: // 桌子状态
            {
                CMD_GR_TableStatus cmd = new CMD_GR_TableStatus();
                cmd.ReadFromByteArray(data, 0);
                break;
            }
            default:
                break;
        }

        return false;
    }
    /**
     * Bank messages are delegated unchanged to the room engine, and the result is false when there
     * is no room engine yet.
     */
    public boolean OnScocketMainInsure(int sub,byte[] obj)
    {
        if(ClientActivity.GetRoomEngine()!=null){
            return ClientActivity.GetRoomEngine().OnScocketMainInsure(sub,obj);
        }
        return false;
    }

    /**
     * Subs 1 and 100 are text messages and 2 is an action message; other subs return false.
     */
    public boolean OnSocketMainSystem(int main, int sub, byte[] data) {

        boolean bSucceed = false;
        switch (sub) {
            case 1:
            case 100: { // 系统消息
                bSucceed = OnSocketSubSystemMessage(main, sub, data);
                break;
            }
            case 2: // 动作消息
            {
                bSucceed = OnSocketSubActionMessage(data);
                break;
            }
            default:
            {
                bSucceed=false;
                break;
            }
        }

        return bSucceed;
    }

    /**
     * If there is no game engine, every message returns false. Game commands (main 100) go to the
     * game engine first; the frame switch runs only when that fails and main is MDM_GF_FRAME, and
     * since that constant differs from 100, a main-100 message never reaches the switch.
     */
    public boolean OnSocketMainGameFrame(int main,int sub, byte[] data) {

        boolean bSucceed = false;

        if (ClientActivity.GetGameClientEngine() != null) {
            if (main == 100) {
                bSucceed = ClientActivity.GetGameClientEngine()
                        .OnEventGameMessage(sub, data);
            }

            if (!bSucceed && main == CClientKernel.MDM_GF_FRAME) {

                switch (sub) {
                    case 100: // 游戏状态
                    {
                        bSucceed = OnSocketSubGameStatus(data);
                        break;
                    }
                    case 101: // 游戏场景
                    {
                        bSucceed = OnSocketSubGameScene(data);
                        break;
                    }
                    case 102: // 旁观状态
                    {
                        bSucceed = OnSocketSubLookonStatus(data);
                        break;
                    }
                    // Both subs share one handler, which sends 300 to view message 300 and 310 to
                    // view message 301.
                    case 300: // 系统消息
                    case 310: // 系统消息
                    {
                        bSucceed = OnSocketSubSystemMessage(main, sub, data);
                        break;
                    }
                    case 301: // 动作消息
                    {
                        bSucceed = OnSocketSubActionMessage(data);
                        break;
                    }
                    case CClientKernel.SUB_GF_USER_CHAT: // 用户聊天
                    {
                        bSucceed = OnSocketSubFramUserChat(data);
                        break;
                    }
                    case 201: // 用户表情
                    {
                        bSucceed = OnSocketSubUserFramExpression(data);
                        break;
                    }
                    default:
                        break;
                }// end switch subid
            }// end if frame

        }// end if client null

        return bSucceed;
    }
    /**
     * Always returns true, even when the description is null. The four-character prefix test is
     * guarded by the length check, so a shorter description does not make substring throw.
     */
    private boolean OnSocketRequestFailure(byte[] data){
        boolean bSucceed=true;
        CMD_GR_RequestFailuer cmd=new CMD_GR_RequestFailuer();
        cmd.ReadFromByteArray(data, 0);

        if(cmd.szDescribeString!=null&&cmd.szDescribeString.length()>=4 && "密码错误".equals(cmd.szDescribeString.substring(0, 4)))
        {
            Toast.makeText(PDF.GetContext (), "请求失败：该桌已被锁定，请输入正确密码", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(PDF.GetContext (), "请求失败："+cmd.szDescribeString, Toast.LENGTH_SHORT).show();
        }

        // A failure that arrives while the cutscenes view is showing backs out to the room view,
        // so the user is not left on the loading screen.
        if(ClientActivity.GetCurrentViewStatus()==ClientActivity.MS_CUTSCENES){
            PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_ROOM, null);
        }

        // When the description starts with that prefix, the room engine is asked to prompt for the
        // table password. This happens after the toast and view change, so the prompt opens over
        // the room view.
        if(cmd.szDescribeString!=null&&cmd.szDescribeString.length()>=4 && "密码错误".equals(cmd.szDescribeString.substring(0, 4)))
            PDF.SendMainMessage(CRoomEngine.IDM_ENTERTABLEPASS,1,ClientActivity.GetRoomEngine().GetTag(),Boolean.valueOf(true));

        return bSucceed;
    }
    /**
     * Applies one user's status change to the user manager, the room table display and the game
     * view. Returns false only for an unrecognized status value; every other path returns true.
     */
    private boolean OnSocketSubUserStatus(byte[] data){

        CMD_GR_UserStatus cmd = new CMD_GR_UserStatus();
        cmd.ReadFromByteArray(data, 0);

        Log.d("OnSocketSubUserStatus","Table:"+cmd.UserStatus.nTableID+">>chair:"+cmd.UserStatus.nChairID+">>UserID:"+cmd.lUserID+">>Status:"+cmd.UserStatus.nStatus);

        IClientKernelEx kernel=(IClientKernelEx) ClientActivity.GetKernel();
        IUserManageSkin usermange=kernel.GetUserManage();
        IClientUserItem useritem=usermange.GetUserItem(cmd.lUserID);

        // For an unknown user with a non-null status, a placeholder record is added with a
        // fallback nickname and the reported seat, so the logic below has a record to work on. If
        // seated, user info is requested with the table id divided by 6, e.g. table 13 gives 2 in
        // integer division.
        if(useritem==null&&cmd.UserStatus.nStatus!=PDF.US_NULL){	    // 本地没有该用户，先建一个占位记录
            Log.e("Rev_U","无："+"OnSocketSubUserStatus>>UserID:"+cmd.lUserID);
            useritem=new tagUserInfo();
            ((tagUserInfo) useritem).szNickName="获取用户名失败";
            ((tagUserInfo) useritem).lUserID=cmd.lUserID;
            ((tagUserInfo) useritem).nStatus=cmd.UserStatus.nStatus;
            ((tagUserInfo) useritem).nTableID=cmd.UserStatus.nTableID;
            ((tagUserInfo) useritem).nChairID=cmd.UserStatus.nChairID;

            usermange.AddUserItem((tagUserInfo) useritem);

            if(cmd.UserStatus.nTableID!=PDF.INVALID_TABLE && cmd.UserStatus.nChairID!=PDF.INVALID_CHAIR){
                Log.e("Rev_U","发："+"OnSocketSubUserStatus>>UserID:"+cmd.lUserID);

                kernel.FrushUserInfo(cmd.lUserID, cmd.UserStatus.nTableID/6);

                Log.d("UserChairInfo","nTableID="+cmd.UserStatus.nTableID+"  nChairID="+cmd.UserStatus.nChairID);
            }
        }else if(useritem!=null&&(useritem.GetNickName()==null||"".equals(useritem.GetNickName())||"获取用户名失败".equals(useritem.GetNickName()))&&useritem.GetGameID()==0){	//不为空，但为空
            //请求初始化用户信息

            if(cmd.UserStatus.nTableID!=PDF.INVALID_TABLE && cmd.UserStatus.nChairID!=PDF.INVALID_CHAIR){
                // A known user whose nickname is null, empty or the placeholder text, and whose
                // game id is 0, gets a fresh info request, but only when seated.
                Log.e("Rev_U","发："+"OnSocketSubUserStatus>>UserID:"+cmd.lUserID);
                kernel.FrushUserInfo(cmd.lUserID, cmd.UserStatus.nTableID/6);
                Log.d("UserChairInfo","nTableID="+cmd.UserStatus.nTableID+"  nChairID="+cmd.UserStatus.nChairID);
            }
        }

        // An unknown user whose status is US_NULL never gets a record, so nothing is updated and
        // the method still returns true.
        if(useritem!=null){
            int oldtable=useritem.GetTableID();
            int oldchair=useritem.GetChairID();

            int newtable=cmd.UserStatus.nTableID;
            int newchair=cmd.UserStatus.nChairID;

            // The old table, chair and status are read before the switch calls
            // UpdataUserItemStatus, because the comparisons below need the values from before the
            // change.
            int oldstatus=useritem.GetUserStatus();
            // 清除以前桌子头像

            if(oldtable!=PDF.INVALID_TABLE&&oldchair!=PDF.INVALID_CHAIR){
                // The vacated seat is sent to the room engine with user id 0 and the old table and
                // chair; the new seat, if any, is sent separately further down.
                CMD_GR_UserStatus userupdata=new CMD_GR_UserStatus();
                userupdata.lUserID=0;
                userupdata.UserStatus.nTableID=oldtable;
                userupdata.UserStatus.nChairID=oldchair;

                PDF.SendMainMessage(CRoomEngine.IDM_UPDATA_USER,1,ClientActivity.GetRoomEngine().GetTag(),userupdata);
            }

            // MeUserItem is dereferenced in every status branch, so the own record must already
            // exist when any status message arrives.
            IClientUserItem MeUserItem=usermange.GetMeUserItem();

            switch (cmd.UserStatus.nStatus) {

                case PDF.US_FREE: {
                    usermange.UpdataUserItemStatus(cmd.lUserID, cmd.UserStatus.nTableID, cmd.UserStatus.nChairID, cmd.UserStatus.nStatus);
                    // For the own user going free, the room view is shown if it is not current,
                    // and the game engine is reactivated at the reported table and chair.
                    if(useritem.GetUserID()==MeUserItem.GetUserID()){
                        if(ClientActivity.GetCurrentViewStatus()!=ClientActivity.MS_ROOM) {
                            PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_ROOM, null);
                        }
                        // 用户进入
						ClientActivity.GetGameClientEngine().SetActive(cmd.UserStatus.nTableID, cmd.UserStatus.nChairID);
                    }else{
                        // For others, a leave toast appears only when the own table is valid and
                        // equals the table the user left.
                        if(MeUserItem.GetTableID()!=PDF.INVALID_TABLE&&oldtable==MeUserItem.GetTableID()){
                            // 离开
                            Toast.makeText(PDF.GetContext (), "["+useritem.GetNickName()+"] 离开", Toast.LENGTH_SHORT).show();
                        }
                    }

                        break;
                    }
				    case PDF.US_SIT:
				    case PDF.US_READY:
				    case PDF.US_PLAYING:
				    case PDF.US_OFFLINE: {
					   // Seated, ready, playing and offline are all stored the same way; a valid
					   // new seat is then posted to the room engine with the user's id and new
					   // status.
					   usermange.UpdataUserItemStatus(cmd.lUserID, cmd.UserStatus.nTableID, cmd.UserStatus.nChairID, cmd.UserStatus.nStatus);

                       if(newtable!=PDF.INVALID_TABLE&&newchair!=PDF.INVALID_CHAIR){
                           CMD_GR_UserStatus userupdata=new CMD_GR_UserStatus();
                           userupdata.lUserID=cmd.lUserID;
                           userupdata.UserStatus.nChairID=newchair;
                           userupdata.UserStatus.nTableID=newtable;
                           userupdata.UserStatus.nStatus=cmd.UserStatus.nStatus;

                           PDF.SendMainMessage(CRoomEngine.IDM_UPDATA_USER,1,ClientActivity.GetRoomEngine().GetTag(),userupdata);
                       }

					   if(useritem.GetUserID()==MeUserItem.GetUserID()){
						    ClientActivity.GetGameClientEngine().SetActive(cmd.UserStatus.nTableID, cmd.UserStatus.nChairID);	 // 用户进入

						    // Moving up from a status below US_SIT triggers a chair info request
						    // for the own table and the cutscenes view with a frame pack, the same
						    // sequence the logon-finished stage uses for a user who is already
						    // playing.
						    if(oldstatus<PDF.US_SIT){
							   kernel.SendUserChairInfoReq(kernel.GetMeUserItem().GetTableID(),PDF.INVALID_CHAIR);

      					       CPackMessage sendpackge=new CPackMessage();
      					       sendpackge.main=CClientKernel.MDM_GF_FRAME;
      					       sendpackge.sub=0;
      					       sendpackge.Obj=null;
      					       PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_CUTSCENES, sendpackge);
						    }
						    if(cmd.UserStatus.nStatus == PDF.US_SIT){
						    	CRoomEngine room=ClientActivity.GetRoomEngine();
						    	// The room page is the table index divided by tables per page; for
						    	// example, with 2 lines of 3 tables per page, table 13 lands on
						    	// page 2.
						    	room.setCurrentPage(newtable/(room.LINE_PERPAGE*room.ROW_PERPAGE));
						    }
					    }else{
						    // An enter toast appears only when another user sits down at the own
						    // valid table after coming from a different table, so status changes
						    // within the table stay silent.
						    if(cmd.UserStatus.nStatus == PDF.US_SIT&&MeUserItem.GetTableID() != PDF.INVALID_TABLE&&newtable==MeUserItem.GetTableID()&&oldtable!=MeUserItem.GetTableID()){
                                Toast.makeText(PDF.GetContext(), "[" + useritem.GetNickName() + "] 进入", Toast.LENGTH_SHORT).show();
						    }
					    }

					    break;
				    }
				    case PDF.US_NULL: {
                        // The record is deleted first; the local useritem reference is still used
                        // below for the id and nickname. If the removed user is the own user, the
                        // activity is told to exit.
                        usermange.DelUserItem(cmd.lUserID);

                        if (useritem.GetUserID()==MeUserItem.GetUserID()) {
                            PDF.SendMainMessage(ClientActivity.MM_EXITSYSTEM, 0, null);
                        } else {
                            if (MeUserItem.GetTableID()!=PDF.INVALID_TABLE&&oldtable==MeUserItem.GetTableID()) {
                                Toast.makeText(PDF.GetContext(), "[" + useritem.GetNickName() + "] 离开", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
				    // Lookon changes store nothing but still reach the game-view refresh below.
				    case PDF.US_LOOKON: {
					   break;
				    }
				    default:
					   // An unrecognized status returns false after the old-seat message has
					   // already been sent, and it skips the refresh.
					   return false;
				    }// end switch

				    // Redraws one chair when the game is active and either table is the own table.
				    // For example, a user leaving the own table from chair 2 redraws chair 2; a
				    // user arriving at chair 4 from elsewhere has oldtable different from the own
				    // table, so chair 4 is redrawn.
				    if(ClientActivity.GetGameClientEngine().IsActive()&&(oldtable==MeUserItem.GetTableID()||newtable==MeUserItem.GetTableID())){

					   // 刷新界面
  				       CGameFramView view=ClientActivity.GetGameClientView();
					   // 离开时刷新旧椅子，否则刷新新椅子
					   if(oldtable!=MeUserItem.GetTableID())
						   oldchair=newchair;

					   view.postInvalidateChair(oldchair);
				    }
			}

			return true;
	}

	/**
	 * Applies a score update to the record with the given user id; OnSocketSubUserScoreSelf does
	 * the same from a differently shaped payload.
	 */
	private boolean OnSocketSubUserScore(byte[] data) {

		CMD_GR_UserScore cmd = new CMD_GR_UserScore();
		cmd.ReadFromByteArray(data, 0);
        IClientKernelEx kernel = (IClientKernelEx) ClientActivity.GetKernel();
        IUserManageSkin usermange = kernel.GetUserManage();
        usermange.UpdataUserItemScore(cmd.lUserID,cmd.UserScore);

        return true;
	}

	private boolean OnSocketSubUserScoreSelf(byte[] data) {

		CMD_GR_UserScoreSelf cmd = new CMD_GR_UserScoreSelf();
		cmd.ReadFromByteArray(data, 0);
        IClientKernelEx kernel = (IClientKernelEx) ClientActivity.GetKernel();
        IUserManageSkin usermange = kernel.GetUserManage();
        usermange.UpdataUserItemScore(cmd.lUserID,cmd.UserScore);

		return true;
	}

	/**
	 * Decodes one user-entry record into a new tagUserInfo, stores or removes it, and updates the
	 * room seats and game view. Every path returns true.
	 */
	private boolean OnSocketSubUserEnter(byte[] data) {

        tagUserInfoHead UserInfoHead=new tagUserInfoHead();
        UserInfoHead.ReadFromByteArray(data, 0);

        tagUserInfo useritem=new tagUserInfo();
        Log  .e("Rev_U","收："+"OnSocketSubUserEnter>>UserID:"+UserInfoHead.lUserID+">>NickName"+UserInfoHead.szNickName);
        useritem.szNickName=UserInfoHead.szNickName;
        useritem.nFaceID=UserInfoHead.nFaceID;
        useritem.lGameID=UserInfoHead.lGameID;
        useritem.lScore=UserInfoHead.lScore;
        useritem.nStatus=UserInfoHead.cbUserStatus;
        useritem.nTableID=UserInfoHead.nTableID;
        useritem.nChairID=UserInfoHead.nChairID;
        useritem.lUserID=UserInfoHead.lUserID;
		useritem.cbGender=UserInfoHead.cbGender;
        IClientKernelEx kernel=(IClientKernelEx) ClientActivity.GetKernel();
        IUserManageSkin usermange=kernel.GetUserManage();
        // The previous seat is looked up before AddUserItem runs, so the vacate message below uses
        // the seat held before this entry.
        IClientUserItem olditem=usermange.GetUserItem(useritem.lUserID);
        int oldtable=PDF.INVALID_TABLE;
        int oldchair=PDF.INVALID_CHAIR;
        int newtable=useritem.nTableID;
        int newchair=useritem.nChairID;

        if(olditem!=null){
            oldtable=olditem.GetTableID();
            oldchair=olditem.GetChairID();
        }

        // A US_NULL entry deletes the record instead of adding one, but the seat messages below
        // still run with the reported values.
        if(useritem.nStatus == PDF.US_NULL){
            usermange.DelUserItem(useritem.lUserID);
        }else{
            usermange.AddUserItem(useritem);}

        // Lookon entries skip both the seat messages and the chair redraw.
        if(useritem.nStatus!= PDF.US_LOOKON){
            CRoomEngine room=ClientActivity.GetRoomEngine();
            // Without a room engine, the seat messages are skipped, but the game-view redraw below
            // still runs.
            if(room != null){
				if(oldtable!=PDF.INVALID_TABLE&&oldchair!=PDF.INVALID_CHAIR){
					CMD_GR_UserStatus userupdata=new CMD_GR_UserStatus();
					userupdata.lUserID=0;
					userupdata.UserStatus.nTableID=oldtable;
					userupdata.UserStatus.nChairID=oldchair;

					PDF.SendMainMessage(CRoomEngine.IDM_UPDATA_USER,1,ClientActivity.GetRoomEngine().GetTag(),userupdata);
				}

                if(newtable!=PDF.INVALID_TABLE&&newchair!=PDF.INVALID_CHAIR){
                    CMD_GR_UserStatus userupdata=new CMD_GR_UserStatus();
                    userupdata.lUserID=useritem.lUserID;
                    userupdata.UserStatus.nChairID=newchair;
                    userupdata.UserStatus.nTableID=newtable;
                    userupdata.UserStatus.nStatus=useritem.nStatus;

                    PDF.SendMainMessage(CRoomEngine.IDM_UPDATA_USER,1,ClientActivity.GetRoomEngine().GetTag(),userupdata);
                }
            }
            IClientUserItem MeUserItem=usermange.GetMeUserItem();
            // Same redraw rule as the status handler: a user arriving from another table has its
            // new chair redrawn, otherwise its old chair is redrawn.
            if(ClientActivity.GetGameClientEngine().IsActive()&&(oldtable==MeUserItem.GetTableID()||newtable==MeUserItem.GetTableID())){

                // 刷新界面
                CGameFramView view=ClientActivity.GetGameClientView();
                // 离开时刷新旧椅子，否则刷新新椅子
                if(oldtable!=MeUserItem.GetTableID())
                    oldchair=newchair;

                view.postInvalidateChair(oldchair);
            }

        }

		return true;
	}

	//其他用户进入
	private boolean OnSocketSubUserEnterAll(byte[] data) {
		Log.e("Rev","解析用户：OnSocketSubUserEnterAll>>Start");

        // 每个用户记录固定 72 字节
        int nUserCount=data.length/72;

        // A payload of 150 bytes yields 2 records, and the trailing 6 bytes are ignored; each
        // slice is copied into its own array because OnSocketSubUserEnter always decodes from
        // offset 0.
        for (int i = 0; i < nUserCount; i++) {
            byte[] dataTemp=new byte[72];
            System.arraycopy(data, i*72, dataTemp, 0, 72);
            OnSocketSubUserEnter(dataTemp);
        }

        Log.e("Rev","解析用户：OnSocketSubUserEnterAll>>End");

		return true;
	}

	//自己用户状态
	private boolean OnSocketSubUserEnterSelf(byte[] data) {

		// The own-user entry carries more than the general entry: bank and flower balances,
		// experience and the win, loss, draw, flee and rate counters.
		tagUserInfoHeadSelf UserInfoHead=new tagUserInfoHeadSelf();
		UserInfoHead.ReadFromByteArray(data, 0);

		tagUserInfo useritem=new tagUserInfo();

		useritem.szNickName=UserInfoHead.szNickName;
		useritem.nFaceID=UserInfoHead.nFaceID;
		useritem.lGameID=UserInfoHead.lGameID;
		useritem.lScore=UserInfoHead.lScore;
		useritem.lInsure=UserInfoHead.lInsureScore;
		useritem.lFlower=UserInfoHead.lFlowerScore;
		useritem.nStatus=UserInfoHead.cbUserStatus;
		useritem.nTableID=UserInfoHead.nTableID;
		useritem.nChairID=UserInfoHead.nChairID;
		useritem.lUserID=UserInfoHead.lUserID;

		useritem.lExperience=UserInfoHead.lExperience;
        useritem.cbGender=UserInfoHead.cbGender;

		useritem.lWinCount=UserInfoHead.lWinCount;
		useritem.lLostCount=UserInfoHead.lLostCount;
		useritem.lDrawCount=UserInfoHead.lDrawCount;
		useritem.lFleeCount=UserInfoHead.lFleeCount;
		useritem.lWinRate=UserInfoHead.lWinRate;

		IClientKernelEx kernel=(IClientKernelEx) ClientActivity.GetKernel();
		IUserManageSkin usermange=kernel.GetUserManage();
		IClientUserItem olditem=usermange.GetUserItem(useritem.lUserID);
		int oldtable=PDF.INVALID_TABLE;
		int oldchair=PDF.INVALID_CHAIR;
        int newtable=useritem.nTableID;
        int newchair=useritem.nChairID;

        if(olditem!=null){
            oldtable=olditem.GetTableID();
            oldchair=olditem.GetChairID();
        }

		if(useritem.nStatus == PDF.US_NULL){
			usermange.DelUserItem(useritem.lUserID);
		}else{
			usermange.AddUserItem(useritem);}

		// Unlike the general entry handler, this one does not skip lookon status and does not
		// redraw the game view; it only posts seat changes to the room engine.
		CRoomEngine room=ClientActivity.GetRoomEngine();
        if(room!=null){
            if(oldtable!=PDF.INVALID_TABLE&&oldchair!=PDF.INVALID_CHAIR){
				CMD_GR_UserStatus userupdata=new CMD_GR_UserStatus();
				userupdata.lUserID=0;
				userupdata.UserStatus.nTableID=oldtable;
				userupdata.UserStatus.nChairID=oldchair;

				PDF.SendMainMessage(CRoomEngine.IDM_UPDATA_USER,1,ClientActivity.GetRoomEngine().GetTag(),userupdata);
			}

            if(newtable!=PDF.INVALID_TABLE&&newchair!=PDF.INVALID_CHAIR){
                CMD_GR_UserStatus userupdata=new CMD_GR_UserStatus();
                userupdata.lUserID=useritem.lUserID;
                userupdata.UserStatus.nChairID=newchair;
                userupdata.UserStatus.nTableID=newtable;
                userupdata.UserStatus.nStatus=useritem.nStatus;

                PDF.SendMainMessage(CRoomEngine.IDM_UPDATA_USER,1,ClientActivity.GetRoomEngine().GetTag(),userupdata);
            }

        }

		return true;
	}

	/**
	 * Action messages are reported as unhandled.
	 */
	private boolean OnSocketSubActionMessage(byte[] data){
		return false;
	}
	/**
	 * Displays the message text according to its main and sub pair, then checks the type flags.
	 * Always returns true.
	 */
	private boolean OnSocketSubSystemMessage(int main, int sub,byte[] data){

		CMD_CM_SystemMsg cmd = new CMD_CM_SystemMsg();
		cmd.ReadFromByteArray(data, 0);

		// Null or empty text skips display, but the type flags below are still checked.
		if (cmd.szString != null && !cmd.szString.equals("")) {
			// Only main 10 with sub 100 goes to the room chat; other system pairs, such as main
			// 1000 with sub 1, fall to the long toast at the end.
			if (main == 10 && sub == 100) {
				// 获取房间内消息
                CRoomEngine room=ClientActivity.GetRoomEngine();
                if(room!=null)
			        room.addSysChat(cmd.szString);
			} else if (main == CClientKernel.MDM_GF_FRAME && sub == 300) {
				// 获取游戏内消息
                CGameFramView gameview=ClientActivity.GetGameClientView();
                if(gameview!=null)
			        PDF.SendMainMessage(300, 0, gameview.GetTag(),	cmd.szString);
			}else if (main == CClientKernel.MDM_GF_FRAME && sub == 310) {
                CGameFramView gameview=ClientActivity.GetGameClientView();
                if(gameview!=null)
				    PDF.SendMainMessage(301, 0, gameview.GetTag(),cmd.szString);
			}else {

				Toast.makeText(PDF.GetContext(), cmd.szString, Toast.LENGTH_LONG).show();
			}
		}

		// 判断是否存在关闭类型
		if ((cmd.nType & 0x4000) == 0x4000) {
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_SERVER, null);
		} else if ((cmd.nType & 0x1000) == 0x1000) {
			CGameFramEngine game = ClientActivity.GetGameClientEngine();
            if(game != null){
                // The stand-up runs only when the own status is neither playing nor null and the
                // game view is the current view.
                if(game.GetMeUserStatus()!= PDF.US_PLAYING && game.GetMeUserStatus()!= PDF.US_NULL)
                {
                    if(ClientActivity.GetCurrentViewStatus()== ClientActivity.MS_GAME){
                        game.PerformStandupAction(false);
                    }
                }
            }

		}

		return true;
	}
    /**
     * Lookon status messages are reported as unhandled.
     */
    private boolean OnSocketSubLookonStatus(byte[] data){
		return false;
    }
    /**
     * The scene payload is passed raw to the game engine, which does its own decoding; the result
     * is true whenever an engine exists.
     */
    private boolean OnSocketSubGameScene(byte[] data){

		boolean bSucceed=false;

		IGameClientManage game=ClientActivity.GetGameClientEngine();

		if(game!= null){
			game.OnEventSceneMessage(data);
			bSucceed=true;
		}

		return bSucceed;
    }
    /**
     * Stores the game status and the lookon flag; only an nAllowLookon of exactly 1 allows lookon,
     * and any other value disallows it.
     */
    private boolean OnSocketSubGameStatus(byte[] data){

    	boolean bSucceed=true;

    	CGameFramEngine game=ClientActivity.GetGameClientEngine();
    	if(game!= null){
            CMD_GF_GameStatus cmd=new CMD_GF_GameStatus();
            cmd.ReadFromByteArray(data, 0);
            game.SetGameStatus(cmd.nGameStatus);
            game.SetAllowLookon(cmd.nAllowLookon == 1);
        }else {
    	    bSucceed=false;
        }

      	return bSucceed;
    }
    /**
     * Room-level chat is reported as unhandled.
     */
    private boolean OnSocketSubUserChat(byte[] data){
		return false;
    }
    private boolean OnSocketSubUserExpression(byte[] data){
		return false;
    }
    /**
     * Expressions are decoded with the chat command type and posted to the game view as message
     * 200, the same message the frame chat handler sends.
     */
    private boolean OnSocketSubUserFramExpression(byte[] data){

    	boolean bSucceed = false;

    	CGameFramView gameview=ClientActivity.GetGameClientView();
        if(gameview!=null){
    		CMD_GF_S_UserChat cmd=new CMD_GF_S_UserChat();
    		cmd.ReadFromByteArray(data, 0);
    		PDF.SendMainMessage(200,0,gameview.GetTag(),cmd);
    		bSucceed=true;
    	}
    	return bSucceed;
    }
    /**
     * Frame chat is decoded and posted to the game view as message 200; without a game view it
     * returns false and the payload is not decoded.
     */
    private boolean OnSocketSubFramUserChat(byte[] data){

    	boolean bSucceed = false;

    	CGameFramView gameview=ClientActivity.GetGameClientView();
        if(gameview!=null){
    		CMD_GF_S_UserChat cmd=new CMD_GF_S_UserChat();
    		cmd.ReadFromByteArray(data, 0);
    		PDF.SendMainMessage(200,0,gameview.GetTag(),cmd);
    		bSucceed=true;
    	}
    	return bSucceed;
    }
}
