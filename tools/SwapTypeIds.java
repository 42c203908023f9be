/*
 * Rewrites an apk in place so that resource ids of package 0x7f with type byte 0x01 and those with
 * 0x03 trade places, then makes the same textual swap in every R.java under a source directory.
 * main reads each zip entry whole and routes resources.arsc through table, pkg, entries and value,
 * and binary XML through xml and value; these all edit the little-endian buffer in place. Each id
 * change goes through swap. Entries are written to a temporary zip, which then replaces the apk.
 */
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build tool: aapt1 always gives the attr type the id 0x01, while the committed R.java has anim
 * there. The app's anims are pinned at 0x03 by public.xml; this swaps the type ids 0x01 and 0x03 of
 * package 0x7f in the linked apk (resources.arsc and compiled XML) and in the library R.java files.
 * Usage: java SwapTypeIds.java APK R_SOURCE_DIR
 */
public class SwapTypeIds {
    /**
     * Type 1 becomes 3 and 3 becomes 1 via 4 minus the type, e.g. 0x7f010005 gives 0x7f000005 |
     * 0x030000 = 0x7f030005; other packages and types come back unchanged.
     */
    static int swap(int ref) {
        if ((ref >>> 24) != 0x7f) return ref;
        int type = (ref >> 16) & 0xff;
        if (type == 1 || type == 3) return (ref & 0xff00ffff) | ((4 - type) << 16);
        return ref;
    }

    /**
     * Only these value kinds carry a resource id in their data word; strings, integers and the
     * like are left alone.
     */
    static boolean isReference(int dataType) {
        return dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08;
    }

    /** A Res_value at pos: size(2) res0(1) dataType(1) data(4). */
    static void value(ByteBuffer b, int pos) {
        if (isReference(b.get(pos + 3) & 0xff)) b.putInt(pos + 4, swap(b.getInt(pos + 4)));
    }

    static void table(ByteBuffer b) {
        // The table header size sits at offset 2 and every chunk's total size at offset 4, so this
        // hops chunk to chunk and edits only package chunks.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) pkg(b, pos);
            pos += size;
        }
    }

    static void pkg(ByteBuffer b, int start) {
        int header = b.getShort(start + 2) & 0xffff, end = start + b.getInt(start + 4);
        // The type-strings offset follows the 8-byte chunk header, the 4-byte package id and the
        // 256-byte name, hence 268.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int first = b.getInt(offsets), third = b.getInt(offsets + 8);
        // Exchanging the first and third string offsets keeps each type's name aligned with its
        // new id.
        b.putInt(offsets, third);
        b.putInt(offsets + 8, first);
        // Both child chunk kinds keep the type id at byte 8; only 0x0201 chunks hold entries.
        for (int pos = start + header; pos < end; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff;
            if (type == 0x0201 || type == 0x0202) {
                int id = b.get(pos + 8) & 0xff;
                if (id == 1 || id == 3) b.put(pos + 8, (byte) (4 - id));
            }
            if (type == 0x0201) entries(b, pos);
        }
    }

    static void entries(ByteBuffer b, int chunk) {
        int header = b.getShort(chunk + 2) & 0xffff;
        // The per-entry offset table follows the chunk header; an offset of -1 marks an absent
        // entry.
        int count = b.getInt(chunk + 12), entriesStart = chunk + b.getInt(chunk + 16);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(chunk + header + 4 * i);
            if (offset == -1) continue;
            int entry = entriesStart + offset;
            int size = b.getShort(entry) & 0xffff, flags = b.getShort(entry + 2) & 0xffff;
            // With flag bit 1 set, the entry is a map with a parent id at +8, a count at +12, then
            // 12-byte items of name id plus Res_value; otherwise one Res_value follows the header.
            if ((flags & 1) == 0) {
                value(b, entry + size);
                continue;
            }
            b.putInt(entry + 8, swap(b.getInt(entry + 8)));
            int maps = b.getInt(entry + 12);
            for (int m = 0, pos = entry + size; m < maps; m++, pos += 12) {
                b.putInt(pos, swap(b.getInt(pos)));
                value(b, pos + 4);
            }
        }
    }

    static void xml(ByteBuffer b) {
        for (int pos = b.getShort(2) & 0xffff; pos < b.limit(); pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // Every word of this chunk after its 8-byte header is an attribute id.
                for (int i = pos + 8; i < pos + size; i += 4) b.putInt(i, swap(b.getInt(i)));
            } else if (type == 0x0102) {
                int ext = pos + header;
                // The element extension gives where attributes start, their stride and count; each
                // attribute's typed value lies 12 bytes in.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < attrCount; a++) value(b, ext + attrStart + a * attrSize + 12);
            } else if (type == 0x0104) {
                value(b, pos + header + 4);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Path apk = Path.of(args[0]), out = Path.of(args[0] + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out.toFile()))) {
            for (ZipEntry in : Collections.list(zip.entries())) {
                byte[] data = zip.getInputStream(in).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (in.getName().equals("resources.arsc")) table(b);
                else if (in.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) xml(b);
                ZipEntry e = new ZipEntry(in.getName());
                // A stored entry must have its sizes and CRC set before writing; other entries are
                // recompressed with the default method.
                if (in.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    e.setMethod(ZipEntry.STORED);
                    e.setSize(data.length);
                    e.setCompressedSize(data.length);
                    e.setCrc(crc.getValue());
                }
                zos.putNextEntry(e);
                zos.write(data);
                zos.closeEntry();
            }
        }
        Files.move(out, apk, StandardCopyOption.REPLACE_EXISTING);
        try (Stream<Path> files = Files.walk(Path.of(args[1]))) {
            for (Path r : (Iterable<Path>) files.filter(p -> p.toString().endsWith("R.java"))::iterator) {
                String text = Files.readString(r, StandardCharsets.UTF_8);
                // The placeholder stops 0x7f01 turned into 0x7f03 from being turned straight back
                // into 0x7f01.
                text = text.replace("0x7f01", "0x7fXX").replace("0x7f03", "0x7f01").replace("0x7fXX", "0x7f03");
                Files.writeString(r, text, StandardCharsets.UTF_8);
            }
        }
    }
}
