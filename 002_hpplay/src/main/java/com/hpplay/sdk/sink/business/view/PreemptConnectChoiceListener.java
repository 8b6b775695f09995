package com.hpplay.sdk.sink.business.view;

public interface PreemptConnectChoiceListener {
    void onChoose(int i);
}
