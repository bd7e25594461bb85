/*
 * Empty subclass of PDF, so code in this package reaches PDF's static members through GDF.
 */
package com.qp.jxkloxclient.game;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class GDF extends PDF {

}
