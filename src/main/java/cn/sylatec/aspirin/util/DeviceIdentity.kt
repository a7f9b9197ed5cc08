package cn.sylatec.aspirin.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

class DeviceIdentity {
    companion object {
        //外部存储中保存deviceId的文件路径
        private var internalPath = "/.appdata20180226/android.f"
        //内部存储中保存deviceId的文件路径
        private var externalPath = "/appdata20180226/android.f"
        //deviceId
        private var deviceId = ""

        fun getInternalPath(): String {
            return internalPath
        }

        fun getExternalPath(): String {
            return externalPath
        }

        fun obtainDeviceId(context: Context): String {
            var deviceId = ""

            if (TextUtils.isEmpty(DeviceIdentity.deviceId)){
                synchronized (DeviceIdentity::class.java){
                    if (TextUtils.isEmpty(DeviceIdentity.deviceId)){
                        //读取外部存储
                        deviceId = readFromExternal(context)
                        if (TextUtils.isEmpty(deviceId)){
                            //读取内部存储
                            deviceId = readFromInternal(context)
                            if (TextUtils.isEmpty(deviceId)){
                                deviceId = composeUuid(context)
                                saveToExternal(context, deviceId)
                                saveToInternal(context, deviceId)
                            }else{
                                //读取到内部存储的suuid
                                saveToExternal(context, deviceId)
                            }
                        }
                        DeviceIdentity.deviceId = deviceId
                    }
                }
            }
            return DeviceIdentity.deviceId
        }

        private fun saveToInternal(context: Context, deviceId: String) {
            val filepath = context.filesDir.absolutePath + getExternalPath()
            writeFile(deviceId, filepath)
        }

        private fun saveToExternal(context: Context, deviceId: String) {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val filepath = Environment.getExternalStorageDirectory().toString() + getInternalPath()
                writeFile(deviceId, filepath)
            }
        }

        private fun readFromInternal(context: Context): String {
            val filepath = context.filesDir.absolutePath + getExternalPath()
            return readFirstLine(filepath)
        }

        private fun readFromExternal(context: Context): String {
            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val filepath = Environment.getExternalStorageDirectory().toString() + getInternalPath()
                readFirstLine(filepath)
            } else ""
        }

        fun readFirstLine(filePathStr: String): String {
            var bis: InputStream? = null
            var reader: BufferedReader? = null
            try{
                val f = File(filePathStr)
                if(!f.exists() || !f.isFile) return ""
                bis = BufferedInputStream(FileInputStream(f))
                reader = BufferedReader(InputStreamReader(bis, "UTF-8"))
                return reader.readLine()
            }catch (e: Exception){
            }finally {
                try {
                    reader?.close()
                } catch (e: Exception) {
                }

                try {
                    bis?.close()
                } catch (e: Exception) {
                }

            }
            return ""
        }

        private fun writeFile(data: String, filepath: String) {
            var os: OutputStreamWriter? = null
            try {
                val file = File(filepath)
                val dir = file.parentFile
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
                os = OutputStreamWriter(FileOutputStream(file), "utf-8")
                os!!.write(data)
            } catch (e: Exception) {
            } finally {
                try {
                    os?.close()
                } catch (e: Exception) {

                }
            }
        }

        fun composeUuid(context: Context): String {
            val random = generateUUID(context)
            val serial = getSerial(context)
            val imei = getImei(context)
            val brand = getBrand(context)
            val model = getModel(context)

            val sb = StringBuilder()
            sb.append("@_r").append(random)
                    .append("::_s").append(serial)
                    .append("::_b").append(brand)
                    .append("::_m").append(model)
                    .append("::_i").append(imei)
                    .append("@")

            return sb.toString()
        }

        /**
         * 获取序列号
         */
        private fun getSerial(context: Context): String {
            var serial = ""
            try {
                val sdkVersion = Build.VERSION.SDK_INT
                if (sdkVersion >= 26) {
                    val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        serial = Build.getSerial()
                    }
                } else {
                    serial = Build.SERIAL
                }
            } catch (e: Exception) {
            }

            return serial
        }

        private fun getModel(context: Context): String {
            return Build.MODEL
        }

        private fun getBrand(context: Context): String {
            return Build.BRAND
        }

        private fun getImei(context: Context): String {
            try {
                val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)

                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    val imei = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                    return imei ?: ""                }
            } catch (e: Exception) {
            }

            return ""
        }

        /**
         * MD5 of a random UUID, or the raw UUID if hashing fails.
         */
        private fun generateUUID(context: Context): String? {
            var uuid: String? = UUID.randomUUID().toString()
            try {
                uuid = md5(uuid)
            } catch (e: Exception) {
            }
            return uuid
        }

        private fun md5(value: String?): String? {
            try {
                val digest: ByteArray
                try {
                    digest = MessageDigest.getInstance("MD5").digest(value!!.toByteArray(Charset.forName("UTF-8")))
                } catch (e: NoSuchAlgorithmException) {
                    return null
                }

                val hex = StringBuilder(digest.size * 2)
                for (b in digest) {
                    val v = b.toInt() and 0xff
                    if (v < 0x10)
                        hex.append("0")
                    hex.append(Integer.toHexString(v))
                }

                return hex.toString()
            } catch (e: UnsupportedEncodingException) {
                return null
            }

        }
    }
}
