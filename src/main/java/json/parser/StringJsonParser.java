package json.parser;

import json.JsonDefaults;

import json.mapper.Background;

import net.minidev.json.parser.ParseException;

/**
 * <p>
 * Implements the Json parsing logic for cases when the entire input source is a single String.
 */
class StringJsonParser extends BaseJsonParser {

    /**
     * Replaced on each parseWith call, so one instance parses one input at a time.
     */
    private String json;

    /**
     * @param acceptType
     */
    public StringJsonParser(int acceptType) {
        super(acceptType);
    }

    @Override
    protected void read() {
        pos++;

        if (pos >= length) {
            current = '\u001A'; // Mark the end of the stream
        } else {
            current = json.charAt(pos);
        }
    }

    /**
     * Behaves exactly like read().
     */
    @Override
    protected void readNext() {
        pos++;

        if (pos >= length) {
            current = '\u001A'; // Mark the end of the stream
        } else {
            current = json.charAt(pos);
        }
    }

    @Override
    protected void readOrFail() {
        pos++;
        if (pos >= length) {
            current = '\u001A'; // Mark the end of the stream
            // Reports the last valid index: with length 5, pos becomes 5 and 4 is reported.
            throw sneakyThrow(new ParseException(pos - 1, 3, (Object) "EOF"));
        }

        current = json.charAt(pos);
    }

    @Override
    protected void captureRange(int start, int end) {
        token = json.substring(start, end);
    }

    /**
     * Trimming always keeps at least one character. For two spaces, (0, 2) becomes (1, 2), a
     * single space.
     */
    @Override
    protected void trimRange(int start, int end) {
        while ((start < (end - 1)) && (Character.isWhitespace(json.charAt(start)))) {
            start++;
        }
        while (((end - 1) > start) && (Character.isWhitespace(json.charAt(end - 1)))) {
            end--;
        }
        captureRange(start, end);
    }

    @Override
    protected int indexOfChar(char c, int fromIndex) {
        return json.indexOf(c, fromIndex);
    }

    /**
     * parse Json string to Object with Json input string
     *
     * @param in json input string
     * @return the parsed value
     */
    public Object parse(String in) {
        return parseWith(in, JsonDefaults.reader.defaultMapper);
    }

    /**
     * All parser state is overwritten here before parsing starts.
     */
    public <T> T parseWith(String in, Background<T> mapper) {
        base = mapper.base;
        json = in;
        length = json.length();
        return parseDocument(mapper);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
