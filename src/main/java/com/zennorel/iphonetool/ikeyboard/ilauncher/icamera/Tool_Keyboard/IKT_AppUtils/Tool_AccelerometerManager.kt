/*
 * Detects shakes from the accelerometer and forwards every raw reading, all through one shared
 * object. Call isSupported first: it stores the context that startListening dereferences, and it
 * caches whether any accelerometer exists. startListening registers the single sensorEventListener
 * at game rate on the first accelerometer and keeps the callback in listenerr. onSensorChanged
 * uses that callback for both onShake and onAccelerationChanged. stopListening unregisters the
 * listener, and threshold and intervall can be changed through configure at any time because they
 * are read again on each event.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

public object Tool_AccelerometerManager {
    /**
     * Minimum gap in milliseconds between two above-threshold events for the second one to report
     * a shake; 200 becomes 200,000,000 ns when compared with event timestamps.
     */
    var intervall: Int = 200
    var isListening: Boolean = false
        private set

    var listenerr: Tool_ListenerAccelerometer? = null

    /**
     * Compared with the absolute change in x + y + z between consecutive readings, in m/s².
     */
    var threshold: Float = 15.0f

    private var sensor: Sensor? = null

    private var sensorManager: SensorManager? = null

    /**
     * Null until isSupported first resolves it; after that the cached answer is returned without
     * querying the sensor service again.
     */
    private var supported: Boolean? = null

    private var aContext: Context? = null
    private val sensorEventListener = object : SensorEventListener {
        private var now: Long = 0
        private var timeDiff: Long = 0
        private var lastUpdate: Long = 0
        private var lastShake: Long = 0

        private var x: Float = 0f
        private var y: Float = 0f
        private var z: Float = 0f
        private var lastX: Float = 0f
        private var lastY: Float = 0f
        private var lastZ: Float = 0f
        private var force: Float = 0f

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            // SensorEvent.timestamp is in nanoseconds, so both gaps below are nanosecond
            // differences; intervall, in milliseconds, is scaled to match.
            now = event.timestamp

            x = event.values[0]
            y = event.values[1]
            z = event.values[2]



            // A zero lastUpdate marks the first event, which only seeds the baselines so the next
            // event has something to compare against.
            if (lastUpdate == 0.toLong()) {
                try {
                    lastUpdate = now
                    lastShake = now
                    lastX = x
                    lastY = y
                    lastZ = z
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                try {
                    timeDiff = now - lastUpdate
                    if (timeDiff > 0) {
                        try {
                            // The axes are summed before differencing, so opposite changes cancel:
                            // going from (0, 9.8, 0) to (12, 9.8, 5) gives 17, which exceeds 15,
                            // while +10 on x with −10 on y gives 0.
                            force = Math.abs(x + y + z - lastX - lastY - lastZ)
                            if (force.compareTo(threshold) > 0) {
                                try {
                                    // lastShake moves on every above-threshold event, not only on
                                    // reported ones, so a shake fires only when the previous
                                    // strong event is at least intervall old. Steady shaking with
                                    // events every 20 ms keeps pushing the window forward and does
                                    // not repeat.
                                    if (now - lastShake >= intervall * 1000000L) {
                                        try {
                                            listenerr!!.onShake(force)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    lastShake = now
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Baselines advance only when time moved forward, so an event with an
                            // equal or earlier timestamp leaves the older reading in place for the
                            // next comparison.
                            lastX = x
                            lastY = y
                            lastZ = z
                            lastUpdate = now
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Runs for every event, including the first one that only seeds the baselines.
            listenerr!!.onAccelerationChanged(x, y, z)
        }
    }

    @JvmStatic
    public fun isSupported(aContext: Context?): Boolean {
        // Overwrites the stored context on each call, even when the cached answer is returned.
        this.aContext = aContext
        // A null context caches false, and later calls keep returning false even when given a
        // valid context.
        if (supported == null) {
            if (aContext != null) {
                try {
                    sensorManager = aContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                    val sensors: List<Sensor> = sensorManager!!.getSensorList(Sensor.TYPE_ACCELEROMETER)
                    supported = sensors.size > 0

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                try {
                    supported = java.lang.Boolean.valueOf(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return supported!!
    }


    @JvmStatic
    public fun startListening(listenerr: Tool_ListenerAccelerometer?) {
        // Needs aContext from an earlier isSupported call.
        sensorManager =
            aContext!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors: List<Sensor>
        val sensorManager1: SensorManager = sensorManager as SensorManager
        sensors = sensorManager1.getSensorList(Sensor.TYPE_ACCELEROMETER)

        if (sensors.size > 0) {
            try {
                sensor = sensors[0]

                val rate: Int = SensorManager.SENSOR_DELAY_GAME
                // isListening reflects what registerListener reports, and nothing changes when no
                // accelerometer is listed.
                isListening = sensorManager1.registerListener(sensorEventListener, sensor, rate)
                this.listenerr = listenerr
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    @JvmStatic
    public fun stopListening() {
        // The flag is cleared before unregistering, and listenerr is left in place.
        isListening = false
        try {
            if (sensorManager != null && sensorEventListener != null) {
                sensorManager!!.unregisterListener(sensorEventListener)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * The threshold is accepted only as a whole number, and the interval is in milliseconds.
     */
    fun configure(treshold: Int, interval: Int) {
        intervall = interval
        threshold = treshold.toFloat()
    }


}
