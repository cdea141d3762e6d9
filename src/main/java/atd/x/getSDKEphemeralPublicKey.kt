/*
 * Supplies the IDs of the enabled input methods as a device parameter. getSDKReferenceNumber picks
 * a source by API level: on API 34 and later it asks the InputMethodManager returned by the
 * inputMethodManager getter, and below that it queries the fallback object with a key string.
 * Every string key used here, including the system service name, comes from transformIds.
 * transformIds turns an int array into text through a block routine whose steps run through
 * methods resolved by reflection. The companion's init sets keyBytes, keySeed and ids before any
 * of this runs, and all instances and calls share the state and counter fields.
 */
package atd.x

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.lang.reflect.Method

/**
 * Implements getDeviceData; callers read the parameter through the getSDKReferenceNumber override
 * below.
 */
internal class getSDKEphemeralPublicKey : com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData {

    /**
     * Context whose getSystemService supplies the input method manager on API 34 and later.
     */
    private val application: Application
    /**
     * Source queried below API 34; the public constructor builds it from the same application.
     */
    private val fallback: atd.t.getSDKReferenceNumber

    /**
     * Resolves the service fresh on each read, so a null result on one call does not stop a later
     * call from succeeding.
     */
    private val inputMethodManager: InputMethodManager?
        get() {
            counterD = (counterC + 99) % 128
            val context: Context = this.application
            val encoded = intArrayOf()
            // For any touch slop under 256 the shift gives 0, so 12 characters of decoded text are
            // kept.
            val i = 12 - (ViewConfiguration.getTouchSlop() shr 8)
            val obj = arrayOfNulls<Any>(1)
            transformIds(encoded, i, obj)
            val serviceName = (obj[0] as java.lang.String).intern()
            val systemService = context.getSystemService(serviceName)
            // Any other service type, or null, is reported as null so that the caller falls back
            // to a Failure result.
            if (systemService !is InputMethodManager) {
                counterC = (counterD + 73) % 128
                return null
            }
            return systemService
        }

    /**
     * Both data sources are tied to the one Application passed in here.
     */
    internal constructor(application: Application) : this(application, atd.t.getSDKTransactionID(application))

    private constructor(application: Application, fallback: atd.t.getSDKReferenceNumber) : super() {
        this.application = application
        this.fallback = fallback
    }

    /**
     * Returns the IDs of the enabled input methods. Before API 34 they are read
     * through the fallback source as a single delimited string.
     */
    override fun getSDKReferenceNumber(): DeviceParameterResult {
        // Only this branch touches InputMethodManager; older devices never reach the service
        // lookup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val inputMethodManager = this.inputMethodManager
            if (inputMethodManager != null) {
                counterD = (counterC + 79) % 128
                val enabledInputMethodList = inputMethodManager.enabledInputMethodList
                if (enabledInputMethodList != null) {
                    // Keeps only each entry's ID string, in the order the manager lists them.
                    val arrayList = enabledInputMethodList.map { it.id }
                    val arrayList2 = ArrayList<String>()
                    val iterator = arrayList.iterator()
                    while (iterator.hasNext()) {
                        counterD = (counterC + 71) % 128
                        val element = iterator.next()
                        var z = false
                        // Blank IDs are dropped, so an ID of only spaces never reaches the result.
                        val isNotBlank = !element.isBlank()
                        if (isNotBlank) {
                            counterD = (counterC + 29) % 128
                            z = true
                        }
                        if (z) {
                            arrayList2.add(element)
                        }
                    }
                    // A non-null but empty list gives Success with an empty list, not a Failure.
                    return DeviceParameterResult.Success.StringsListValue(arrayList2)
                }
            }
            // Reached when the manager or its enabled list is null.
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
        val context = this.fallback
        val encoded = intArrayOf()
        // getTrimmedLength of an empty string is 0, so the decoded key is 21 characters long.
        val i = 21 - TextUtils.getTrimmedLength("")
        val obj = arrayOfNulls<Any>(1)
        transformIds(encoded, i, obj)
        val rawIds = context.AuthenticationRequestParameters((obj[0] as java.lang.String).intern())
        // With no delimiter characters passed, split finds no break point, so a non-null string
        // becomes a one-element list holding the whole string.
        val idList = rawIds?.split(*CharArray(0))
        // A null answer from the fallback gives the same NULL_OR_BLANK failure as the API 34 path.
        if (idList != null) {
            val arrayList3 = ArrayList<String>()
            counterC = (counterD + 63) % 128
            for (next in idList) {
                counterD = (counterC + 39) % 128
                if (!next.isBlank()) {
                    val current = counterD
                    counterC = (current + 73) % 128
                    val check = current + 61
                    counterC = check % 128
                    if (check % 2 != 0) {
                        arrayList3.add(next)
                        throw NullPointerException()
                    }
                    arrayList3.add(next)
                }
            }
            // Entries keep their order; blank ones are skipped as on the API 34 path.
            return DeviceParameterResult.Success.StringsListValue(arrayList3)
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * Read by decryptString; initKeys sets it to an empty array, so it is non-null after init.
         */
        private var keyBytes: ByteArray? = null
        /**
         * Only its low two bits are used below: 159 & 2 gives 2 and 159 & 1 gives 1.
         */
        private var keySeed: Int = 0
        /**
         * Source of both the decoded keys and the key schedule in transformIds; it must be set
         * before that method runs.
         */
        private var ids: IntArray? = null

        // Counters that only feed the control-flow checks.
        private var stateA: Int = 0
        private var stateB: Int = 0
        private var counterA: Int = 0
        private var counterB: Int = 0
        private var counterC: Int = 0
        private var counterD: Int = 0

        /**
         * initKeys and initIds must run before any instance calls transformIds, because both
         * fields are read there.
         */
        init {
            initKeys()
            stateA = 0
            stateB = 1
            counterA = 0
            counterB = 1
            counterC = 0
            counterD = 1
            initIds()
            ViewConfiguration.getScrollBarFadeDuration()
            // With counterA at 0 the sum is 107, so counterB becomes 107, the value is odd, and
            // init completes without throwing.
            val check = counterA + 107
            counterB = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun decryptString(seed: Short, offset: Byte, count: Short): String {
            // index is incremented before each read, so the first byte taken from keyBytes sits at
            // offset + 5.
            var index = offset + 4
            val size = count * 2 + 1
            val source = keyBytes
            var value = 114 - seed
            val outputArray = ByteArray(size)
            var outputIndex: Int
            // The index is folded into the start value only when keyBytes is null.
            if (source == null) {
                value += index
                outputIndex = 0
            } else {
                outputIndex = 0
            }
            while (true) {
                index++
                val nextIndex = outputIndex + 1
                outputArray[outputIndex] = value.toByte()
                if (nextIndex == size) {
                    // ISO-8859-1 maps each byte to one char, so the result has exactly size
                    // characters.
                    return String(outputArray, Charsets.ISO_8859_1)
                }
                value = source!![index] + value
                outputIndex = nextIndex
            }
        }

        @JvmStatic
        private fun initIds() {
            ids = intArrayOf()
        }

        @JvmStatic
        private fun initKeys() {
            keyBytes = byteArrayOf()
            keySeed = 159
        }

        /** Decodes an encoded string; the result is stored in outputByteArray[0]. */
        @JvmStatic
        private fun transformIds(input: IntArray, outputLength: Int, outputByteArray: Array<Any?>) {
            // Shared holder: getSDKAppID is the read position in input, and getDeviceData and
            // AuthenticationRequestParameters hold the left and right 32-bit halves of the current
            // block.
            val version = atd.bb.getMessageVersion()
            val block = CharArray(4)
            // Each input int yields two 16-bit chars, so the buffer holds twice as many chars as
            // there are ints.
            val charArray = CharArray(input.size * 2)
            var keys = ids
            // Each ids entry is mapped through the reflected single-int method, and the mapped
            // array replaces keys.
            if (keys != null) {
                stateA = (stateB + 69) % 128
                val length = keys.size
                val decodedKeys = IntArray(length)
                var index = 0
                while (index < length) {
                    val step = stateB + 65
                    stateA = step % 128
                    // stateB does not change inside this loop, so every pass takes the same
                    // branch; with stateB at its initial 1, step is 66 and the lower,
                    // index-advancing path runs.
                    if (step % 2 != 0) {
                        val key = keys[index]
                        val value = try {
                            val args = arrayOf<Any?>(key)
                            // The method is built via getDeviceData only when lookup by this
                            // number returns null.
                            var method = atd.e.ChallengeResult.getSDKTransactionID(-1667528016)
                            if (method == null) {
                                // combineMeasuredStates(0, 0) is 0, so start is 2223;
                                // Color.green(0) is 0, so span is 21.
                                val start = 2223 - View.combineMeasuredStates(0, 0)
                                val tag = (53070 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                                val span = Color.green(0) + 21
                                val seed: Byte = 0
                                val offset = (seed - 1).toByte()
                                method = atd.e.ChallengeResult.getDeviceData(
                                    start, tag, span, 1089703072, false,
                                    decryptString(seed.toShort(), offset, (offset + 1).toByte().toShort()),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (t: Throwable) {
                            // Method.invoke wraps exceptions from the target; rethrowing the cause
                            // surfaces the target's own exception.
                            throw t.cause ?: t
                        }
                        decodedKeys[index] = value
                        // The index is not advanced on this path.
                        continue
                    }
                    val key = keys[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        var method = atd.e.ChallengeResult.getSDKTransactionID(-1667528016)
                        if (method == null) {
                            // Both calls return 0 for zero arguments, and indexOf on an empty
                            // string is -1, so start is 2223, tag is 53070 and span is 21,
                            // matching the other branch.
                            val start = 2223 - Drawable.resolveOpacity(0, 0)
                            val tag = (Gravity.getAbsoluteGravity(0, 0) + 53070).toChar()
                            val span = 20 - TextUtils.indexOf("", '0')
                            val seed: Byte = 0
                            val offset = (seed - 1).toByte()
                            method = atd.e.ChallengeResult.getDeviceData(
                                start, tag, span, 1089703072, false,
                                decryptString(seed.toShort(), offset, (offset + 1).toByte().toShort()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    decodedKeys[index] = value
                    index++
                }
                // Only the size of this array is used afterwards; it sets the schedule length.
                keys = decodedKeys
            }
            val length = keys!!.size
            val keySchedule = IntArray(length)
            // The schedule's contents come from a second pass over ids through the same reflected
            // method, one value per entry.
            var scheduleSource = ids
            if (scheduleSource != null) {
                val sourceLength = scheduleSource.size
                val decodedSource = IntArray(sourceLength)
                for (index in 0 until sourceLength) {
                    stateB = (stateA + 39) % 128
                    val key = scheduleSource[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        var method = atd.e.ChallengeResult.getSDKTransactionID(-1667528016)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            // The conversion of 0 is 0.0, so its sign is 0 and start stays 2223.
                            val start = 2223 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                            val tag = (53070 - KeyEvent.normalizeMetaState(0)).toChar()
                            val span = 21 - (ViewConfiguration.getScrollBarSize() shr 8)
                            val seed: Byte = 0
                            val offset = (seed - 1).toByte()
                            method = atd.e.ChallengeResult.getDeviceData(
                                start, tag, span, 1089703072, false,
                                decryptString(seed.toShort(), offset, (offset + 1).toByte().toShort()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    decodedSource[index] = value
                }
                scheduleSource = decodedSource
            }
            // Copies length entries, the size of the first pass over the same ids array, so the
            // source is never shorter than the copy.
            System.arraycopy(scheduleSource, 0, keySchedule, 0, length)
            // Decoding always restarts from the first input int.
            version.getSDKAppID = 0

            // Nothing in this loop moves getSDKAppID except the reflected call at the end of each
            // block, so the loop relies on it to advance.
            while (true) {
                val position = version.getSDKAppID
                if (position >= input.size) {
                    break
                }
                val first = input[position]
                block[0] = (first shr 16).toChar()
                block[1] = first.toChar()
                // Each block reads input[position + 1], so input must have an even length.
                block[2] = (input[position + 1] shr 16).toChar()
                block[3] = input[position + 1].toChar()
                // Rejoins the two 16-bit chars into one 32-bit half.
                version.getDeviceData = (block[0].code shl 16) + block[1].code
                version.AuthenticationRequestParameters = (block[2].code shl 16) + block[3].code
                atd.bb.getMessageVersion.getSDKTransactionID(keySchedule)
                // Sixteen rounds: the left half is xored with a schedule entry and passed through
                // getSDKReferenceNumber, the reflected method returns the new right half, and the
                // old right half becomes the left.
                for (round in 0 until 16) {
                    version.getDeviceData = version.getDeviceData xor keySchedule[round]
                    val mixed = atd.bb.getMessageVersion.getSDKReferenceNumber(version.getDeviceData)
                    val value = try {
                        val args = arrayOf<Any?>(version, mixed, version, version)
                        var method = atd.e.ChallengeResult.getSDKTransactionID(1513246698)
                        if (method == null) {
                            val start = 2386 - TextUtils.getOffsetBefore("", 0)
                            val tag = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                            val span = 19 - (KeyEvent.getMaxKeyCode() shr 16)
                            // With keySeed 159, seed is 2 and offset is -1, so count is 0 and the
                            // method name is one character.
                            val seed = (keySeed and 2).toByte()
                            val offset = (seed - 3).toByte()
                            method = atd.e.ChallengeResult.getDeviceData(
                                start, tag, span, -2040903174, false,
                                decryptString(seed.toShort(), offset, (offset + 1).toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    version.getDeviceData = version.AuthenticationRequestParameters
                    version.AuthenticationRequestParameters = value
                }
                val left = version.getDeviceData
                val right = version.AuthenticationRequestParameters
                version.getDeviceData = right
                version.AuthenticationRequestParameters = left
                // The halves are swapped back, and schedule entries 16 and 17 are then applied, so
                // the schedule needs at least 18 entries.
                val low = left xor keySchedule[16]
                version.AuthenticationRequestParameters = low
                val high = right xor keySchedule[17]
                version.getDeviceData = high
                // Unsigned shifts split each half into high and low 16-bit chars without sign
                // extension.
                block[0] = (high ushr 16).toChar()
                block[1] = high.toChar()
                block[2] = (low ushr 16).toChar()
                block[3] = low.toChar()
                // The same schedule call brackets each block, once before the rounds and once here
                // after them.
                atd.bb.getMessageVersion.getSDKTransactionID(keySchedule)
                val index = version.getSDKAppID
                // A block starting at int index p writes chars 2p to 2p + 3, matching the two
                // chars per int in the buffer.
                charArray[index * 2] = block[0]
                charArray[index * 2 + 1] = block[1]
                charArray[index * 2 + 2] = block[2]
                charArray[index * 2 + 3] = block[3]
                try {
                    val args = arrayOf<Any?>(version, version)
                    // Called with the shared holder twice; this is the only step in the loop after
                    // which getSDKAppID may change.
                    var method = atd.e.ChallengeResult.getSDKTransactionID(35442447)
                    if (method == null) {
                        val start = 1861 - Gravity.getAbsoluteGravity(0, 0)
                        val tag = (android.os.Process.myTid() shr 22).toChar()
                        val span = 40 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        // 1 & 159 is 1, so offset is -1 and count is 0, again giving one
                        // character.
                        val seed = (1 and keySeed).toByte()
                        val offset = (-seed).toByte()
                        method = atd.e.ChallengeResult.getDeviceData(
                            start, tag, span, -562771681, false,
                            decryptString(seed.toShort(), offset, (offset + 1).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Only the first outputLength chars become the result, so outputLength must not exceed
            // the buffer length.
            outputByteArray[0] = String(charArray, 0, outputLength)
        }
    }
}
