/*
 * Stand-in for the UC game SDK (not served by any registry): thrown by login and submitRoleData.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
