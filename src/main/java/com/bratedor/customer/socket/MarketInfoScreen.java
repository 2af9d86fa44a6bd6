/*
 * Callbacks a screen implements to hear of send failures, verification errors and received
 * packets.
 */
package com.bratedor.customer.socket;

public interface MarketInfoScreen {
    void sendError();

    void verifyError();

    void receivedPacket(String packet);
}
