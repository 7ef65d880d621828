/*
 * Holds one loaded obstacle grid for a building: its origin, a cell size and a row-by-column
 * boolean matrix. IndoorRoadData fills the matrix from alternating false/true runs in a data file.
 */
package app.beacon;

public final class BoundaryGrid {
     /**
      * The building id of the grids
      */
     public String buildingId;
     /**
      * The file name of the grid
      */
     public String gridName;
     /**
      * The resolution of the grid.
      */
     public double gridResolution;
     /**
      * The origin latitude, default is 0.0
      */
     public double originLat;
     /**
      * The origin longitude, default is 0.0
      */
     public double originLng;
     /**
      * The dimensions of the grid as [rows, columns]
      */
     public int[] gridSize;
     /**
      * The content of the grid, indexed by [row][column]
      */
     public boolean[][] grid = null;
 }
