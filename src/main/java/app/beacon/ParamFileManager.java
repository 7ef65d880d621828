/*
 * Reads the whole file and builds the result line by line: each accepted tree is an ArrayList of
 * five-element double arrays in node order. For example,
 * "walk|v1|0,1,2,0.5,0;1,1,1,0,2.5;2,2,2,0,-1" gives a root on feature 0 with threshold 0.5 and
 * two leaves.
 */
package app.beacon;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads tree-model parameters. The file at path holds one tree per line, "name|tag|nodes",
 * where nodes are ';'-separated "feature,left,right,threshold,value" entries with the root
 * first (a leaf has left == right). Only trees whose name is in the comma-separated names and
 * whose tag matches are loaded. Returns null when the file is missing or has no such tree.
 */
public final class ParamFileManager {
    private ParamFileManager() {
    }

    public static ArrayList<ArrayList> loadParams(String path, String names, String tag) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        java.util.HashSet<String> wanted = new java.util.HashSet<>();
        // Names are trimmed, and empty entries such as the middle of "a,,b" are ignored.
        for (String n : names.split(",")) {
            if (!n.trim().isEmpty()) {
                wanted.add(n.trim());
            }
        }
        ArrayList<ArrayList> trees = new ArrayList<>();
        // Bytes are decoded with the platform default charset. Both LF and CRLF line ends are
        // split.
        for (String line : new String(FileUtil2.readBytes(file)).split("\r?\n")) {
            String[] parts = line.split("\\|");
            // Lines without exactly three '|' parts, such as blank lines, are skipped, and so are
            // trees with another name or tag.
            if (parts.length != 3 || !wanted.contains(parts[0].trim()) || !tag.equals(parts[1].trim())) {
                continue;
            }
            ArrayList<double[]> tree = new ArrayList<>();
            // One unparsable number drops the whole tree, not just its node.
            try {
                for (String node : parts[2].split(";")) {
                    String[] f = node.split(",");
                    // A node with the wrong field count is skipped, but the rest of its tree is
                    // kept.
                    if (f.length != 5) {
                        continue;
                    }
                    double[] values = new double[5];
                    for (int i = 0; i < 5; i++) {
                        values[i] = Double.parseDouble(f[i].trim());
                    }
                    tree.add(values);
                }
            } catch (NumberFormatException e) {
                continue;
            }
            // A tree with no valid node is left out, so every returned tree has at least a root.
            if (!tree.isEmpty()) {
                trees.add(tree);
            }
        }
        return trees.isEmpty() ? null : trees;
    }
}
