package com.MiveRia.drivingspeed;

/** Main calls only I.b(0) in onCreate; nothing in the code tells what it does, so it does nothing. */
final class I {
    static void b(int value) {
    }
}
