/*
 * A one-byte request carrying cbActivityType. The class also holds the command numbers for main
 * command 103 and its save, take, transfer, query and flower subcommands.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

public class CMD_GR_C_QueryInsureInfoRequest extends Cmd {
//查询银行（103/453），回应 103/481
    public static final int MDM_GR_INSURE = 103;
    /**
     * Subcommands run 450 to 454 in order; each request class notes its own pair.
     */
    public static final int SUB_GR_SAVE_SCORE_REQUEST = 450;
    public static final int SUB_GR_TAKE_SCORE_REQUEST = 451;
    public static final int SUB_GR_TRANSFER_SCORE_REQUEST = 452;
    public static final int SUB_GR_QUERY_INSURE_INFO = 453;
    public static final int SUB_GR_FLOWER_REQUEST = 454;

    public byte cbActivityType; //PDF.INSURE_SAVE 或 PDF.INSURE_TRANSFER

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        data[pos] = this.cbActivityType;
        return 1;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.cbActivityType = data[pos];
        return 1;
    }
}
