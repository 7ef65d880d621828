/*
 * Stores and reads per-building indoor road data under an indoor_road_data directory. saveData
 * unpacks a downloaded archive into a folder named by building id, "_" and version, replacing
 * older versions, and getDataVersion reads that version back from the folder name.
 * loadBoundaryGrid and loadFloorGrid find a named file in the building folder through findDataFile
 * and parse it. One static lock keeps readers out of the folders while saveData unzips and
 * renames; readers do not wait for it.
 */
package app.beacon;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class IndoorRoadData {
    private static final String TAG = IndoorRoadData.class.getSimpleName();
    /**
     * Held by saveData during unzip, delete and rename. findDataFile only tries it, so a load that
     * runs during a save finds nothing.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * Returns the number after the first underscore of the first entry whose name contains
     * buildingId; for example, "B7_12" gives 12. Returns -1 when the directory is missing or
     * empty, when no entry matches, or when the matching name has no underscore or a non-numeric
     * part.
     */
    public static int getDataVersion(Context context, String buildingId) {
        File dataFile = new File(context.getExternalFilesDir("data"), "indoor_road_data");
        String[] fileLists = null;
        if (!dataFile.exists()) {
            // The directory does not exist
        } else {
            fileLists = dataFile.list();
        }

        if (fileLists != null && fileLists.length != 0) {
            try {
                for (String file : fileLists) {
                    // Matching is by substring, so an id that is contained in another building's
                    // id also matches.
                    if (file.contains(buildingId)) {
                        return Integer.parseInt(file.split("_")[1]);
                    }
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "get data version error:", e);
                Logger2.record("IRDP", "get ver," + ErrorFormatter.format(e));
            }
        }
        return -1;
    }

    public static void saveData(Context context, byte[] zipFileBytes, int version) throws Exception {
        // Drops the first byte before anything else, so one-byte input ends up empty and is
        // rejected. An empty array makes copyOfRange itself throw, because 1 is greater than its
        // length.
        zipFileBytes = Arrays.copyOfRange(zipFileBytes, 1, zipFileBytes.length);
        if (zipFileBytes.length == 0) {
            throw new IllegalArgumentException("zip File Bytes is empty");
        }

        // Save the binary data as a compressed file first
        File dataFile = new File(context.getExternalFilesDir("data"), "indoor_road_data");
        if (!dataFile.exists()) {
            dataFile.mkdirs();
        }
        // The archive always goes to the same temp.zip, overwriting any earlier one.
        File zipFile = new File(dataFile, "temp.zip");
        FileOutputStream fos = new FileOutputStream(zipFile);
        fos.write(zipFileBytes, 0, zipFileBytes.length);
        fos.flush();
        fos.close();

        // Unzip the compressed file and rename it
        String outputDir = context.getExternalFilesDir("data") + File.separator + "indoor_road_data";
        // The lock covers only unzip, delete and rename, the steps that change the folders readers
        // search.
        lock.lock();
        try {
            // The returned value is used as the extracted folder's name. When it is null, old data
            // is left alone and nothing is renamed.
            String newDataId = ChannelUtil.unzip(zipFile, outputDir);
            zipFile.delete();
            if (newDataId != null) {
                // Delete old data
                String[] fileLists = new File(outputDir).list();
                if (fileLists != null) {
                    for (String file : fileLists) {
                        // Removes every versioned folder for this id, such as B7_11, before the
                        // fresh B7 becomes B7_12. The bare B7 does not contain "B7_", so it
                        // survives.
                        if (file.contains(newDataId + "_")) {
                            FileUtil2.delete(new File(outputDir, file));
                        }
                    }
                }

                // Rename new data
                File isDir = new File(outputDir, newDataId);
                isDir.renameTo(new File(outputDir, newDataId + "_" + version));
                if (Logger2.isEnabled()) {
                    Logger2.log(Log.INFO, TAG, "new indoor data saved! buildingId = " + newDataId + " version = " + version, null);
                }
            }
        } catch (Exception e) {
            // Unzip and rename errors are only logged and recorded, so the caller returns
            // normally. Only the empty check and the temp.zip write throw out of this method.
            Logger2.logError(TAG, "save indoor data error:", e);
            Logger2.record("IRDP", "sav data," + ErrorFormatter.format(e));
        } finally {
            lock.unlock();
        }
    }

    private static File findDataFile(File baseDir, String buildingId, String fileName) {
        // tryLock fails at once while saveData holds the lock, and the method returns null instead
        // of waiting.
        if (lock.tryLock()) {
            try {
                File irdData = new File(baseDir, "indoor_road_data");
                if (!irdData.exists()) {
                    return null;
                }
                String[] fileLists = irdData.list();
                if (fileLists != null) {
                    for (String buildingDirName : fileLists) {
                        // Takes the first folder whose name contains buildingId and holds
                        // fileName. Folder order comes from File.list and is not sorted.
                        if (buildingDirName.contains(buildingId)) {
                            File building = new File(irdData, buildingDirName);
                            String[] buildingFileLists = building.list();
                            if (buildingFileLists != null) {
                                for (String buildingFile : buildingFileLists) {
                                    if (buildingFile.equals(fileName)) {
                                        return new File(building, buildingFile);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "getIndoorRoadBgDataFile error:", e);
                Logger2.record("IRDP", "get file," + ErrorFormatter.format(e));
            } finally {
                lock.unlock();
            }
        }
        return null;
    }

    public static BoundaryGrid loadBoundaryGrid(File baseDir, String buildingId, String buildingFloor) {
        File boundaryFile = findDataFile(baseDir, buildingId, buildingFloor);
        if (boundaryFile != null && boundaryFile.exists()) {
            BoundaryGrid grid = new BoundaryGrid();
            grid.buildingId = buildingId;
            grid.gridName = buildingFloor;
            // The cell size is fixed here, not read from the file.
            grid.gridResolution = 0.2;
            Logger2.log(Log.INFO, TAG, "Barricade Path: " + boundaryFile.getPath(), null);

            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                // Assign values to the grid fields
                fileReader = new FileReader(boundaryFile);
                bufferedReader = new BufferedReader(fileReader);
                String line;
                int count = 0;
                boolean[][] barricades = null;
                while ((line = bufferedReader.readLine()) != null) {
                    if (count == 0) { // Origin
                        String[] strings = line.split(",");
                        double originLat = Double.parseDouble(strings[0]);
                        double originLng = Double.parseDouble(strings[1]);
                        grid.originLat = originLat;
                        grid.originLng = originLng;
                        // Also publishes the origin to FileUtil2's static state. Other code sees
                        // this even if a later line fails and the load returns null.
                        FileUtil2.origin = new double[]{originLat, originLng};
                        FileUtil2.updateOrigin();
                    } else if (count == 1) { // Grid dimensions
                        String[] strings = line.split(",");
                        int rows = Integer.parseInt(strings[0]);
                        int cols = Integer.parseInt(strings[1]);
                        grid.gridSize = new int[]{rows, cols};
                        // More data lines than rows, or runs adding up past cols, throw an index
                        // error, and the whole load returns null.
                        barricades = new boolean[rows][cols];
                    } else { // Grid data
                        if (barricades == null) {
                            return null;
                        }
                        // count is the line number in the file; parseGridRow subtracts the two
                        // header lines to get the row.
                        parseGridRow(barricades, count, line);
                    }
                    count++;
                }
                grid.grid = barricades;
                return grid;
            } catch (Exception e) {
                Logger2.logError(TAG, "load barricade error : ", e);
                Logger2.record("IRDP", "ld barri," + ErrorFormatter.format(e));
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception e) {
                    Logger2.logError(TAG, "file reader close error : ", e);
                }
            }
        }
        return null;
    }

    /**
     * Each row is run-length counts that alternate false, true, false and so on, starting with
     * false. For example, "3,2,1" sets columns 0-2 false, 3-4 true and 5 false. A leading 0 starts
     * the row with true, and columns past the runs keep the default false.
     */
    private static void parseGridRow(boolean[][] barricades, int row, String line) {
        String[] parts = line.split(",");
        int col = 0;
        boolean isTrue = false;
        for (String part : parts) {
            int partCount = Integer.parseInt(part);
            for (int i = 0; i < partCount; i++) {
                barricades[row - 2][col++] = isTrue;
            }
            isTrue = !isTrue;
        }
    }

    /**
     * Each line is "location;prob;f1,f2,...". location stays text, prob is parsed as a double and
     * floors are split on commas. One malformed line makes the whole load return null, while an
     * empty file gives a grid with an empty list.
     */
    public static FloorGrid loadFloorGrid(File baseDir, String buildingId) {
        File ggFile = findDataFile(baseDir, buildingId, "FLG");
        if (ggFile != null && ggFile.exists()) {
            Logger2.log(Log.INFO, TAG, "Floor Grid Path: " + ggFile.getPath(), null);

            FloorGrid grid = new FloorGrid();
            grid.buildingId = buildingId;

            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(ggFile);
                bufferedReader = new BufferedReader(fileReader);
                String line;
                ArrayList<FloorInfo> floorInfos = new ArrayList<>();
                while ((line = bufferedReader.readLine()) != null) {
                    String[] strings = line.split(";");
                    String location = strings[0];
                    double prob = Double.parseDouble(strings[1]);
                    String[] floors = strings[2].split(",");
                    floorInfos.add(new FloorInfo(location, prob, floors));
                    Logger2.log(Log.INFO, TAG, location + "," + prob + "," + Arrays.toString(floors), null);
                }
                grid.points = floorInfos;
                return grid;
            } catch (Exception e) {
                Logger2.logError(TAG, "load floor grid error : ", e);
                Logger2.record("IRDP", "ld FLG," + ErrorFormatter.format(e));
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception e) {
                    Logger2.logError(TAG, "file reader close error : ", e);
                }
            }
        }
        return null;
    }
}
