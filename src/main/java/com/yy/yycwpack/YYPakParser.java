/*
 * Reads and checks the header of a container file: a 2-byte little-endian version (read, then
 * ignored), 32 bytes of MD5 text, a 4-byte little-endian length, then enclen / 4 bytes of
 * encrypted header. The encrypted bytes are hashed with MD5 and compared to the stored text, and
 * only then passed to the decoder. On success the decoded text becomes the content and the read
 * position after the header becomes the data offset. parse returns 0 on success, otherwise an
 * error code, and getContent and getDataOffset keep the values of the last successful parse.
 */
package com.yy.yycwpack;

import android.util.Log;

import com.zaltenex.yydec.YYDecJNI;
import com.yy.android.educommon.log.YLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class YYPakParser {
	private YYDecJNI decoder;
	private int dataOffset;
	private String content;
	private String filePath;

	public YYPakParser(YYDecJNI decoder) {
		this.decoder = decoder;
		this.dataOffset = 0;
	}

	public int getDataOffset() {
		return dataOffset;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Codes: 100 for an empty path or missing file, 101 for an IOException, 102 to 104 for a short
	 * header read or a length outside 0 to file length, 105 for a short body read, 106 for a
	 * digest mismatch and 107 when decoding yields nothing.
	 */
	public int parse(String path) {
		File f = null;

		if(path == null || path.length() == 0) return 100;
		f = new File(path);
		if (!f.exists()) {
			return 100;
		}

		RandomAccessFile rf = null;
		try {
			rf = new RandomAccessFile(f, "r");

			// 读取版本（未使用）
			byte[] verArr = new byte[2];
			if (rf.read(verArr) != verArr.length) {
				rf.close();
				return 102;
			}
			ByteBuffer.wrap(verArr).order(ByteOrder.LITTLE_ENDIAN)
					.getShort();

			byte[] md5Arr = new byte[32];
			if (rf.read(md5Arr) != md5Arr.length) {
				rf.close();
				return 103;
			}
			// Built with the default charset; it is compared case-insensitively against the
			// lowercase hex digest from toHex.
			String fileMd5 = new String(md5Arr);
			YLog.info(this, "pak head md5: " + fileMd5);
			
			byte[] encLenBytesArr = new byte[4];
			if (rf.read(encLenBytesArr) != encLenBytesArr.length) {
				rf.close();
				return 104;
			}

			YLog.info(this, "Parse head bytes: %d / %d / %d / %d",
					encLenBytesArr[0], encLenBytesArr[1], encLenBytesArr[2],
					encLenBytesArr[3]);

			int enclen = ByteBuffer.wrap(encLenBytesArr)
					.order(ByteOrder.LITTLE_ENDIAN).getInt();
			YLog.info(this, "Parse head enclen: %d ", enclen);

			// too small container file, len smaller than this header
			if (enclen >= f.length() || enclen < 0) {
				YLog.error(this, "Parse head error, enclen: %d ", enclen);
				rf.close();
				return 104;
			}
			
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();// md5校验
			int buffSize = 1024;// 每次读取多少字节
			int readed = 0;
			int count = enclen / 4;// 总共需要读取多少字节
			byte[] bytes = new byte[1024];
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				// Full 1024-byte blocks are read first, then the remainder. For example, enclen
				// 10000 gives count 2500, which is 2 loops plus 452 remaining bytes, and each
				// block goes into both the digest and the buffer.
				int loops = count / buffSize;
				if (loops > 0) {
					for (int i = 0; i < loops; i++) {
						readed = rf.read(bytes);
						if (readed != buffSize) {
							rf.close();
							return 105;
						}
						messageDigest.update(bytes);
						byteArrayOutputStream.write(bytes);
					}
				}

				int remains = count % buffSize;
				if (remains > 0) {// 读取不足buffSize字节的部分
					byte[] strRemainBuff = new byte[remains];
					readed = rf.read(strRemainBuff);
					if (readed != remains) {
						rf.close();
						return 105;
					}
					byteArrayOutputStream.write(strRemainBuff);
					messageDigest.update(strRemainBuff);
				}
				
				String strMd5 = toHex(messageDigest);
				if (strMd5.equalsIgnoreCase(fileMd5)) {
					Log.i("YYPakParser", "parseHeader: md5 check ok!");
				} else {
					rf.close();
					Log.i("YYPakParser", "parseHeader: md5 check error! "+strMd5+" "+fileMd5);
					return 106;
				}

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			
			byte[] headBuff = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			
			// The output buffer is the input size plus 512 bytes. For example, a 2500-byte chunk
			// gets a 3012-byte buffer.
			byte[] header = new byte[enclen / 4 + 512];

			// The decoder returns the number of decoded bytes written into header, and zero or
			// less counts as failure.
			int length = decoder.decryChunkToBytes(headBuff, header);
			if (length <= 0) {
				rf.close();
				return 107;
			}

			filePath = path;
			// The pointer now sits right after the encrypted chunk, at 2 + 32 + 4 + count. For
			// example, a count of 2500 gives an offset of 2538.
			dataOffset = (int) rf.getFilePointer();

			// Only the decoded bytes become the string; unused trailing bytes past the decoded
			// length are left out.
			String headerString = new String(header, 0, length);

			content = headerString;
			rf.close();
			return 0;
		} catch (IOException e) {
			System.out.println(e + path);
		}
		
		return 101;
	}
	
	/**
	 * digest() finishes and resets the digest. Each byte becomes two lowercase hex digits, padded
	 * with a leading zero, so 0x0a is written as "0a".
	 */
	private String toHex(MessageDigest messageDigest) {
		byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder("");
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1){
            	md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            }
            else{
            	md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
	}
}
