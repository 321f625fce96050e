package com.velrarex.wallet.utils;

import java.util.Random;

/** Picks the avatar index of a new wallet. */
public enum UserIconRandom {
    THIS;
    private static final int ICONS = 10;
    private final Random random = new Random();

    public int random() {
        return random.nextInt(ICONS);
    }
}
