package com.ralrero.lorbevan.proto;

import f.l.b.j;
import f.l.b.r0;

public interface EventInfoOrBuilder extends r0 {
    /**
     * Numbers with no matching constant yield UNRECOGNIZED; getActionValue returns the raw number.
     */
    ActionType getAction();

    int getActionValue();

    PageName getCurrentPageName();

    int getCurrentPageNameValue();

    String getEvent();

    j getEventBytes();

    PageName getSourcePageName();

    int getSourcePageNameValue();
}
