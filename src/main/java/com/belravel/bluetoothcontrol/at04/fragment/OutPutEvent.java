/*
 * Holds an output source and output format pair, and turns a numeric output source code into a
 * display label through a static switch.
 */
package com.belravel.bluetoothcontrol.at04.fragment;

public class OutPutEvent {

    /**
     * Package-private fields that only the constructor assigns.
     */
    int outputSource;
    int outputFormat;

    public OutPutEvent(int outputSource, int outputFormat) {
        this.outputSource = outputSource;
        this.outputFormat = outputFormat;

    }

    /**
     * Codes 0 and 2 to 10 have their own labels, and everything else falls to the default. For
     * example, getContent(1) and getContent(42) both return "PCM".
     */
    public static String getContent(int outputSource){
        String content ;
        switch (outputSource) {
            case 0:
                content ="NONE";
                break;
            case 2:
                content ="MPCM";
                break;
            case 3:
                content ="DD";
                break;
            case 4:
                content ="DDP";
                break;
            case 5:
                content ="HBR";

                break;
            case 6:
                content ="ATMOS";
                break;
            case 7:
                content ="DTS";
                break;
            case 8:
                content ="DTSHD";
                break;
            case 9:
                content ="DTS_X";
                break;
            case 10:
                content ="ANALOG";
                break;
            default:
                content ="PCM";

        }
        return content;
    }
}
