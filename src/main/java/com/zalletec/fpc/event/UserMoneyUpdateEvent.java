/*
 * Event carrying a user together with a money count as a float.
 */
package com.zalletec.fpc.event;

import com.zalletec.fpc.model.User;

public class UserMoneyUpdateEvent {
    public User user;
    public float userMoneyCount;

    public UserMoneyUpdateEvent(User user, float count) {
        this.user = user;
        this.userMoneyCount = count;
    }
}
