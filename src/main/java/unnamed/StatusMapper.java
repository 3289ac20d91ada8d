/*
 * Maps a status code to a result state for a given mode, remembering the mode in a static field. A
 * call with the same mode as the stored one returns 100. Otherwise the mode is stored, and
 * statuses 0 and 1 pass through, while status 2 is kept only in mode 3. For statuses 3 to 5, mode
 * 0 gives 0, 3 gives 3, 1 gives 4 and 2 gives 5. Anything else becomes 0.
 */
package unnamed;

public class StatusMapper {
    public static final int[] stateTable = new int[]{0, 1, 2, 3, 4, 5};
    public static int currentMode = 0;

    public StatusMapper() {
    }

    /**
     * Example: with currentMode 0, mapStatus(4, 1) stores mode 1 and returns 4, and an immediate
     * second mapStatus(4, 1) returns 100. A first call with mode 0 also returns 100, because
     * currentMode starts at 0.
     */
    public static int mapStatus(int status, int mode) {
        if(matchesCurrentMode(mode)) {
            status = 100;
        } else {
            if(currentMode != mode) {
                currentMode = mode;
            }

            int fallback = stateTable[0];
            if(status != stateTable[0] && status != stateTable[1]) {
                if(status == stateTable[2]) {
                    if(mode == 3) {
                        status = stateTable[2];
                    } else {
                        status = stateTable[0];
                    }
                } else {
                    if(status == stateTable[3] || status == stateTable[4] || status == stateTable[5]) {
                        if(mode == 0) {
                            return stateTable[0];
                        }
                        if(mode == 3) {
                            return stateTable[3];
                        }
                        if(mode == 1) {
                            return stateTable[4];
                        }
                        if(mode == 2) {
                            return stateTable[5];
                        }
                    }
                    // Reached for statuses 3 to 5 with a mode outside 0 to 3, and for any unlisted
                    // status.
                    status = fallback;
                }
            }
        }

        return status;
    }

    private static boolean matchesCurrentMode(int mode) {
        return currentMode == mode;
    }
}
