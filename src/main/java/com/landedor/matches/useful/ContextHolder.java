/*
 * Static slot for the activity that screens read; getContext throws UnsupportedOperationException
 * until setContext has stored a non-null one.
 */
package com.landedor.matches.useful;

public class ContextHolder {

    private static AbstractLayoutCSGameActivity context;

    public static void setContext(AbstractLayoutCSGameActivity pContext) {
        ContextHolder.context = pContext;
    }

    public static AbstractLayoutCSGameActivity getContext() {
        if (context == null) throw new UnsupportedOperationException("Context is empty!");
        return context;
    }

}
