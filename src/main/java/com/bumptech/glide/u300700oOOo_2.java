package com.bumptech.glide;

/**
 * 回调持有者
 */
public final class u300700oOOo_2 {
    public Callback ILil;

    public interface Callback {
        void 〇O8(u300700oOOo_2 owner);
    }
}
