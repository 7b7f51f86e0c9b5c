/*
 * Reads a whole TXT file into memory and picks its charset with detectCharset. It then drops any
 * byte order mark, normalises line ends and keeps the result as one string. getTotalLength and
 * getParagraphStart work on character offsets into that string.
 */
package com.baidu.shucheng91.bookread.book;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The decoded text of a TXT book. Offsets are character offsets into the text; line ends are
 * normalised to '\n'. The charset comes from a byte order mark, else strict UTF-8, else GBK.
 */
public class TextReader {
    private final String text;

    TextReader(String text) {
        this.text = text;
    }

    public static TextReader open(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        Charset charset = detectCharset(data);
        // A BOM is dropped only when it matches the chosen charset: 3 bytes for UTF-8, 2 for
        // UTF-16.
        int skip = 0;
        // A UTF-8 BOM is itself valid UTF-8, so such a file passes the strict check and is caught
        // here.
        if (charset == StandardCharsets.UTF_8 && data.length >= 3 && (data[0] & 0xff) == 0xEF
                && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
            skip = 3;
        } else if (charset == StandardCharsets.UTF_16LE || charset == StandardCharsets.UTF_16BE) {
            skip = 2;
        }
        String text = new String(data, skip, data.length - skip, charset);
        // "\r\n" is replaced before lone '\r', so a CRLF pair becomes one '\n' and not two.
        return new TextReader(text.replace("\r\n", "\n").replace('\r', '\n'));
    }

    public static Charset detectCharset(byte[] data) {
        if (data.length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE) {
            return StandardCharsets.UTF_16LE;
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF) {
            return StandardCharsets.UTF_16BE;
        }
        try {
            // Decoding the whole array with REPORT throws on the first bad sequence, which selects
            // GBK. Plain ASCII passes and counts as UTF-8.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data));
            return StandardCharsets.UTF_8;
        } catch (CharacterCodingException e) {
            return Charset.forName("GBK");
        }
    }

    public long getTotalLength() {
        return text.length();
    }

    public String getText() {
        return text;
    }

    /** Start of the paragraph holding the given offset. */
    public long getParagraphStart(long offset) {
        // The offset is clamped to 0..length before the int cast.
        int o = (int) Math.max(0, Math.min(offset, text.length()));
        // Scanning back from o - 1 finds the '\n' before the offset. For "ab\ncd", offset 4 finds
        // index 2 and gives 3. With no '\n' the result is -1 + 1 = 0.
        return o == 0 ? 0 : text.lastIndexOf('\n', o - 1) + 1;
    }
}
