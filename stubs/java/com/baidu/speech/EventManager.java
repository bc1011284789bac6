// Stand-in for the Baidu speech SDK's EventManager (com.baidu.speech): takes "asr.start",
// "asr.stop" and "asr.cancel" commands and reports to the registered listeners.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
