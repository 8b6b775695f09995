/*
 * Runnable that DeviceScanner posts; it calls startReport again, which schedules the next run and
 * closes the loop.
 */
package com.hpplay.sdk.sink.cloud;

class DeviceScannerTask implements Runnable {
    final DeviceScanner scanner;

   DeviceScannerTask(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.startReport();
    }
}
