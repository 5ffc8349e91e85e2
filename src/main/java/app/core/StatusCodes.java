/*
 * Two integer state constants: idle is 0 and active is 1.
 */
package app.core;

public class StatusCodes {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
}
