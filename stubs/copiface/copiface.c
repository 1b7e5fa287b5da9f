/*
 * Stand-in for the copiface driver library (JNI of brasanex.shut.upgrade.lib.CopiFace) and the UPS/PDU behind it:
 * it answers from the device file named by the environment variable COPIFACE_DEVICE, read at every call.
 *
 * The device file holds "key=value" lines ('#' starts a comment line). HID paths are keys as they are;
 * COPI object ids are keys written 0x%04X (e.g. 0xF82A). An absent key answers -1000 (CopiFace.ERROR_INT).
 */
#include <jni.h>
#include <ctype.h>
#include <errno.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define ERROR_INT (-1000)
#define DEVICE_ENV "COPIFACE_DEVICE"

/* trims the white space at both ends of s, in place */
static char *trim(char *s)
{
    char *end;

    while (isspace((unsigned char) *s))
    {
        s++;
    }
    end = s + strlen(s);
    while (end > s && isspace((unsigned char) end[-1]))
    {
        end--;
    }
    *end = '\0';
    return s;
}

/* the value of key in the device file (to be freed), or NULL when there is no device file or no such key */
static char *find_value(const char *key)
{
    const char *path = getenv(DEVICE_ENV);
    FILE *file;
    char *line = NULL;
    size_t size = 0;
    char *value = NULL;

    if (path == NULL || (file = fopen(path, "r")) == NULL)
    {
        return NULL;
    }
    while (value == NULL && getline(&line, &size, file) != -1)
    {
        char *text = trim(line);
        char *equal = strchr(text, '=');

        if (*text == '#' || equal == NULL)
        {
            continue;
        }
        *equal = '\0';
        if (strcmp(trim(text), key) == 0)
        {
            value = strdup(trim(equal + 1));
        }
    }
    free(line);
    fclose(file);
    return value;
}

/* the value of key as a number, or ERROR_INT when absent or not a number */
static jint find_integer(const char *key)
{
    char *value = find_value(key);
    char *end;
    long number;
    jint result = ERROR_INT;

    if (value != NULL && *value != '\0')
    {
        errno = 0;
        number = strtol(value, &end, 10);
        if (errno == 0 && *end == '\0' && number >= INT_MIN && number <= INT_MAX)
        {
            result = (jint) number;
        }
    }
    free(value);
    return result;
}

/* copies the value of key into buf (at most len bytes, no terminating zero) and returns the count */
static jint copy_string(JNIEnv *env, const char *key, jbyteArray buf, jint len)
{
    char *value = find_value(key);
    jint count;

    if (value == NULL)
    {
        return ERROR_INT;
    }
    count = (jint) strlen(value);
    if (count > len)
    {
        count = len;
    }
    if (count > (*env)->GetArrayLength(env, buf))
    {
        count = (*env)->GetArrayLength(env, buf);
    }
    if (count > 0)
    {
        (*env)->SetByteArrayRegion(env, buf, 0, count, (const jbyte *) value);
    }
    free(value);
    return count;
}

static void object_id_key(char *key, size_t size, jint id)
{
    snprintf(key, size, "0x%04X", (unsigned int) id);
}

static jboolean device_readable(void)
{
    const char *path = getenv(DEVICE_ENV);

    return (path != NULL && access(path, R_OK) == 0) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_brasanex_shut_upgrade_lib_CopiFace_initialize(JNIEnv *env, jobject self)
{
    return device_readable();
}

JNIEXPORT jboolean JNICALL Java_brasanex_shut_upgrade_lib_CopiFace_testDevice(JNIEnv *env, jobject self)
{
    return device_readable();
}

JNIEXPORT jint JNICALL Java_brasanex_shut_upgrade_lib_CopiFace_getHidString(JNIEnv *env, jobject self,
                                                                            jstring path, jbyteArray buf, jint len)
{
    const char *key;
    jint result;

    if (path == NULL || buf == NULL)
    {
        return ERROR_INT;
    }
    key = (*env)->GetStringUTFChars(env, path, NULL);
    if (key == NULL)
    {
        return ERROR_INT;
    }
    result = copy_string(env, key, buf, len);
    (*env)->ReleaseStringUTFChars(env, path, key);
    return result;
}

JNIEXPORT jint JNICALL Java_brasanex_shut_upgrade_lib_CopiFace_getHidInteger(JNIEnv *env, jobject self,
                                                                             jstring path)
{
    const char *key;
    jint result;

    if (path == NULL)
    {
        return ERROR_INT;
    }
    key = (*env)->GetStringUTFChars(env, path, NULL);
    if (key == NULL)
    {
        return ERROR_INT;
    }
    result = find_integer(key);
    (*env)->ReleaseStringUTFChars(env, path, key);
    return result;
}

JNIEXPORT jint JNICALL Java_brasanex_shut_upgrade_lib_CopiFace_getIntegerByObjectId(JNIEnv *env, jobject self,
                                                                                    jint id)
{
    char key[16];

    object_id_key(key, sizeof key, id);
    return find_integer(key);
}

JNIEXPORT jint JNICALL Java_brasanex_shut_upgrade_lib_CopiFace_getStringByObjectId(JNIEnv *env, jobject self,
                                                                                   jint id, jbyteArray buf, jint len)
{
    char key[16];

    if (buf == NULL)
    {
        return ERROR_INT;
    }
    object_id_key(key, sizeof key, id);
    return copy_string(env, key, buf, len);
}
