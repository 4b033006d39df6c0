/*
 * Converts between raw bytes, Base64 text and files. encodeFileToBase64 reads the whole file into
 * memory and then encodes it; decodeBase64ToFile decodes first and then writes the bytes. Decoding
 * uses the java.util.Base64 MIME decoder, and encoding uses the basic encoder, which emits a
 * single line with no separators.
 */
package rsautil;

import java.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Utils {
    private static final int BUFFER_SIZE = 1024;
    
    /**
     * 解码为字节
     *
     * @param base64
     * @return
     * @throws Exception
     */
    public static byte[] decodeBase64(String base64) throws Exception {
        // The MIME decoder ignores characters outside the Base64 alphabet, such as line breaks, so
        // wrapped text decodes too.
        return Base64.getMimeDecoder().decode(base64);
    }
    
    /**
     * 编码为Base64字符串
     *
     * @param bytes
     * @return
     * @throws Exception
     */
    public static String encodeBase64(byte[] bytes) throws Exception {
        return Base64.getEncoder().encodeToString(bytes);
    }
    
    /**
     * 文件转换成二进制数据
     *
     * @param path
     * @return
     * @throws Exception
     */
    public static String encodeFileToBase64(String path) throws Exception {
        byte[] bytes = readFileBytes(path);
        return encodeBase64(bytes);
    }
    
    /**
     * 二进制数据转成文件
     *
     * @param base64ToFile
     * @param base64
     * @throws Exception
     */
    public static void decodeBase64ToFile(String base64ToFile, String base64) throws Exception {
        
        byte[] bytes = decodeBase64(base64);
        writeFileBytes(bytes, base64ToFile);
    }
    
    /**
     * 读取文件为字节数据
     *
     * @param path
     * @return
     * @throws Exception
     */
    public static byte[] readFileBytes(String path) throws Exception {
        // A missing path yields this empty array instead of an exception.
        byte[] bytes = new byte[0];
        File file = new File(path);
        if (file.exists()) {
            InputStream is = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(2048);
            byte[] buffer = new byte[BUFFER_SIZE];
            int b;
            // read returns how many bytes it filled, and only that many are written, so a partial
            // final chunk is not padded. For example, a 2500-byte file copies as 1024, 1024 and
            // 452 bytes.
            while ((b = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, b);
                byteArrayOutputStream.flush();
            }
            byteArrayOutputStream.close();
            is.close();
            bytes = byteArrayOutputStream.toByteArray();
        }
        return bytes;
    }
    
    /**
     * 写字节数据到文件文件
     *
     * @param bytes
     * @param path
     * @throws Exception
     */
    public static void writeFileBytes(byte[] bytes, String path) throws Exception {
        InputStream input = new ByteArrayInputStream(bytes);
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare file name, which resolves against the working
        // directory, so no directories are created then.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // createNewFile returns false when the file already exists; the FileOutputStream below
        // then truncates the existing file before writing.
        file.createNewFile();
        OutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[BUFFER_SIZE];
        int b;
        while ((b = input.read(buffer)) != -1) {
            output.write(buffer, 0, b);
            output.flush();
        }
        output.close();
        input.close();
    }
}
