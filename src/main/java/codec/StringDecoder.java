package codec;

/**
 * Decoder of the strings the code keeps hidden. They stay hidden: decode decodes nothing and
 * gives "", so hidden keys and hosts are "".
 */
public class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
