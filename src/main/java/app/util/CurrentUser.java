/*
 * Holds one LoginModel.User in a static field readable anywhere in the process.
 */
package app.util;

import ir.lordezo.easydownloader.model.LoginModel;

public class CurrentUser {
    @SuppressWarnings("NullableProblems")
    public static LoginModel.User user;
}
