/*
 * Adds local playback states to the player's status codes, sharing one int space with them.
 */
package cn.bradevo.arapp.helloarvideo.Scanner;

import cn.easyar.VideoStatus;

class ARVideoStatus extends VideoStatus {
    static final int Uninitialised = 4;
    static final int Started = 3;
    static final int Paused = 2;
    static final int Stopped = 6;
    static final int Resumed = 5;
}
