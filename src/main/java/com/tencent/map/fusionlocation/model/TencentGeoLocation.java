/*
 * Converts between the map SDK's TencentLocation and the fusion engine's LocationSignal in both
 * directions, and pairs a location with a status code, reason text and timestamp. The
 * signal-taking constructor wraps the signal in a TencentLocation whose getters read through to
 * the signal on every call. transLocationSignal does the reverse and wraps the held location in a
 * LocationSignal. Neither direction copies values, so later changes in the wrapped object show
 * through, and fields the other side lacks come back as null, 0 or fixed constants. The reverse
 * view also reads the NmeaAnalysis, GnssStatusAnalysis and EmulatorDetector singletons for
 * satellite data, so its results depend on their state at call time, not at wrap time.
 */
package com.tencent.map.fusionlocation.model;

import android.os.Bundle;

import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.map.geolocation.util.DateUtils;
import com.tencent.map.geolocation.util.EmulatorDetector;
import com.tencent.map.geolocation.util.GnssStatusAnalysis;
import com.tencent.map.geolocation.util.NmeaAnalysis;

import java.util.List;

public class TencentGeoLocation {
    
    private static final String TAG = "TencentGeoLocation";
    
    /**
     * The location shared by every getter here and by the view built in transLocationSignal; with
     * the four-argument constructor it may be null, and then transLocationSignal returns null.
     */
    private TencentLocation location;
    
    /**
     * The signal-wrapping constructor always sets 0 here together with reason "ok"; the
     * four-argument constructor stores whatever status it is given.
     */
    private int status;
    private String reason;
    /**
     * Held apart from location.getTime(). For a wrapped signal both start equal, but this copy is
     * read once at construction while getTime keeps reading the live signal.
     */
    private long timestamp;

    public TencentLocation getLocation() {
        return location;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
    
    public long getTimestamp(){
        return timestamp;
    }
    
    /**
     * Stores all four values as given, without checks; a null location is accepted.
     */
    public TencentGeoLocation(final TencentLocation location, final int status, final String reason, final long timestamp) {
        this.location = location;
        this.status = status;
        this.reason = reason;
        this.timestamp = timestamp;
    }
    
    /**
     * Builds a read-through view over locationSignal, so the signal must stay usable for as long
     * as this object is. Address, POI, indoor, area and fake-reason fields have no counterpart in
     * the signal and return null or 0.
     */
    public TencentGeoLocation(final LocationSignal locationSignal) {
        this.location = new TencentLocation() {
            
            @Override
            public double getLatitude() {
                return locationSignal.getLatitude();
            }
            
            @Override
            public double getLongitude() {
                return locationSignal.getLongitude();
            }
            
            @Override
            public double getAltitude() {
                return locationSignal.getAltitude();
            }
            
            @Override
            public float getAccuracy() {
                return locationSignal.getAccuracy();
            }
            
            @Override
            public float getBearing() {
                return locationSignal.getBearing();
            }
            
            @Override
            public float getSpeed() {
                // A signal speed of 36 reads here as 10.
                return locationSignal.getSpeed() / 3.6f;
            }
            
            @Override
            public long getTime() {
                return locationSignal.getTimestamp();
            }
            
            @Override
            public String getProvider() {
                // Only type 0 reads as gps; every other type, not just 1, reads as network. The
                // reverse getType maps anything but "gps" to 1, so a type of 2 comes back as 1
                // after a round trip.
                return locationSignal.getType() == 0 ? "gps" : "network";
            }

            @Override
            public String getFusionProvider() {
                // Codes other than 0, 10, 11 and 12 hit the default and give the empty string.
                // transFusionProvider2Num maps the empty string to 0, so such a code returns as 0
                // after a round trip.
                String provider = "";
                // The same names come back as numbers through transFusionProvider2Num, with the
                // same table: 12 for "gps_dr" and 11 for "network_dr".
                switch (locationSignal.getSourceForRoute()) {
                
                case 0:
                    provider = "gps";
                    break;
                
                case 10:
                    provider = "network";
                    break;
                
                case 11:
                    provider = "network_dr";
                    break;
                
                case 12:
                    provider = "gps_dr";
                    break;
                
                default:
                    break;
                
                }
                
                return provider;
            }
            
    
            @Override
            public String getSourceProvider() {
                // Returns exactly what getFusionProvider returns, so the two can never differ for
                // a wrapped signal.
                return getFusionProvider();
            }
            
            @Override
            public Bundle getExtra() {
                return null;
            }
    
            // Fixed at 0, so after a round trip getGpsAvailable can be forced to 1 only by
            // emulator detection, never by this flag.
            @Override
            public int isMockGps() {
                return 0;
            }
    
            @Override
            public String getAddress() {
                return null;
            }
        
            @Override
            public String getCity() {
                return null;
            }
        
            @Override
            public String getCityCode() {
                return null;
            }
        
            @Override
            public String getCityPhoneCode() {
                return null;
            }
        
            @Override
            public String getDistrict() {
                return null;
            }
        
            @Override
            public String getName() {
                return null;
            }
        
            @Override
            public String getNation() {
                return null;
            }
        
            @Override
            public List<TencentPoi> getPoiList() {
                return null;
            }
        
            @Override
            public String getProvince() {
                return null;
            }
        
            @Override
            public String getStreet() {
                return null;
            }
        
            @Override
            public String getStreetNo() {
                return null;
            }
        
            @Override
            public String getTown() {
                return null;
            }
        
            @Override
            public String getVillage() {
                return null;
            }
        
            // Fixed at 0, which the reverse view passes on as its encryption flag.
            @Override
            public int getCoordinateType() {
                return 0;
            }

            @Override
            public String getIndoorBuildingFloor() {
                return null;
            }

            @Override
            public String getIndoorBuildingId() {
                return null;
            }

            // Null here makes the reverse view's getMotion report 0.
            @Override
            public TencentMotion getMotion() {
                return null;
            }

            @Override
            public int getIndoorLocationType() {
                return 0;
            }
            
            @Override
            public Integer getAreaStat() {
                return null;
            }
    
            @Override
            public int getGPSRssi() {
                return 0;
            }

            @Override
            public int getInOutStatus() {
                return locationSignal.getInOut();
            }

            @Override
            public double getDirection() {
                return locationSignal.getDirection();
            }

            // Passes the signal's gps-available flag through as quality. The reverse view reports
            // this value from getQuality, but it recomputes getGpsAvailable from satellite data
            // instead of reading it back.
            @Override
            public int getGpsQuality() {
                return locationSignal.getGpsAvailable();
            }

            @Override
            public float getDeltaAngle() {
                return locationSignal.getDeltaAngle();
            }

            @Override
            public float getDeltaSpeed() {
                return locationSignal.getDeltaSpeed();
            }
            
            @Override
            public int getFakeReason() {
                return 0;
            }

            // Tick time becomes elapsed realtime, and the reverse view's getTickTime reads it back
            // unchanged.
            @Override
            public long getElapsedRealtime() {
                return locationSignal.getTickTime();
            }
        };
        
        // A wrapped signal is always reported as a success.
        this.status = 0;
        this.reason = "ok";
        this.timestamp = locationSignal.getTimestamp();
    }

    /**
     * Returns a LocationSignal view over the held location, or null when there is none. Each call
     * builds a new wrapper. Its getters re-read the location and the satellite singletons every
     * time, so two calls to one getter can return different values.
     */
    public LocationSignal transLocationSignal() {
        if(null != location) {
            LocationSignal locationSignal = new LocationSignal() {
                
                @Override
                public double getLatitude() {
                    return location.getLatitude();
                }
                
                @Override
                public double getLongitude() {
                    return location.getLongitude();
                }
                
                @Override
                public double getAltitude() {
                    return location.getAltitude();
                }
                
                @Override
                public float getAccuracy() {
                    return location.getAccuracy();
                }
                
                @Override
                public float getBearing() {
                    return location.getBearing();
                }
                
                @Override
                public float getDirection() {
                    // Narrows the double direction to float, which can drop precision.
                    return (float)location.getDirection();
                }
                
                @Override
                public float getDeltaAngle() {
                    return location.getDeltaAngle();
                }
                
                @Override
                public float getDeltaSpeed() {
                    return location.getDeltaSpeed();
                }
                
                @Override
                public float getSpeed() {
                    // The value is scaled by 3.6, so 10 becomes 36. The signal-wrapping
                    // constructor divides speed by 3.6, so converting back and forth keeps it.
                    return location.getSpeed() * 3.6f;
                }
                
                @Override
                public int getType() {
                    return "gps".equals(location.getProvider()) ? 0 : 1;
                }
    
                @Override
                public int getGpsAvailable() {
                    NmeaAnalysis nmeaAnalysis = NmeaAnalysis.getInstance();
                    // Adds the availability flags of satellite systems 0 to 3; a sum of one or
                    // more gives 1 and zero gives 0. For example, flags 0, 1, 0, 1 sum to 2 and
                    // yield 1.
                    int satellite_system = (nmeaAnalysis.getSatelliteSystem(0).getIsAvailable()
                    + nmeaAnalysis.getSatelliteSystem(1).getIsAvailable()
                    + nmeaAnalysis.getSatelliteSystem(2).getIsAvailable()
                    + nmeaAnalysis.getSatelliteSystem(3).getIsAvailable()
                    >= 1) ? 1 : 0;
                    int is_mock_gps = location.isMockGps();
                    // Running on an emulator, or a location flagged as mock (1), forces the result
                    // to 1 whatever the satellite data says.
                    if (EmulatorDetector.detect() || is_mock_gps == 1) {
                        satellite_system = 1;
                    }
                    return satellite_system;
                }
    
                @Override
                public int getSatelliteNum() {
                    // Satellite count comes from the GNSS singleton, not from the wrapped
                    // location.
                    return GnssStatusAnalysis.getInstance().getVisGpsSatelliteNum();
                }
    
                @Override
                public int getSourceForRoute() {
                    // Goes through the provider name, so only names that transFusionProvider2Num
                    // knows give a code other than 0.
                    return transFusionProvider2Num(location.getFusionProvider());
                }
    
                @Override
                public float getHdop() {
                    // HDOP, VDOP and PDOP all use the same selection rule, but each call makes its
                    // own selection, so the three can come from different systems if the NMEA data
                    // changes between calls.
                    int validSatelliteSystem =  getValidDopSystem();
                    return NmeaAnalysis.getInstance().getSatelliteSystem(validSatelliteSystem).getHdop();
                }
    
                @Override
                public float getVdop() {
                    int validSatelliteSystem =  getValidDopSystem();
                    return NmeaAnalysis.getInstance().getSatelliteSystem(validSatelliteSystem).getVdop();
                }
    
                @Override
                public float getPdop() {
                    int validSatelliteSystem =  getValidDopSystem();
                    return NmeaAnalysis.getInstance().getSatelliteSystem(validSatelliteSystem).getPdop();
                }
    
                // Checks systems in the order 0, 2, 3, 1 and picks the first with a positive HDOP.
                // If none has one, it returns 0 even though system 0's HDOP is not positive. For
                // example, HDOPs of 0, 1.2, 0.9 and 0 for systems 0 to 3 pick system 2.
                private int getValidDopSystem() {
                    //默认使用系统0
                    int validSatelliteSystem = 0;
                    //使用有HDOP数据的系统
                    if (NmeaAnalysis.getInstance().getSatelliteSystem(0).getHdop() > 0) {
                        validSatelliteSystem = 0;
                    } else if (NmeaAnalysis.getInstance().getSatelliteSystem(2).getHdop() > 0) {
                        validSatelliteSystem = 2;
                    } else if (NmeaAnalysis.getInstance().getSatelliteSystem(3).getHdop() > 0) {
                        validSatelliteSystem = 3;
                    } else if (NmeaAnalysis.getInstance().getSatelliteSystem(1).getHdop() > 0) {
                        validSatelliteSystem = 1;
                    }
                    return validSatelliteSystem;
                }
    
                @Override
                public int getYear() {
                    // Every date field is recomputed from location.getTime() through DateUtils on
                    // each call; none is stored.
                    return DateUtils.getYear(location.getTime());
                }
    
                @Override
                public int getMonth() {
                    return DateUtils.getMonth(location.getTime());
                }
    
                @Override
                public int getDay() {
                    return DateUtils.getDay(location.getTime());
                }
    
                @Override
                public int getHour() {
                    return DateUtils.getHour(location.getTime());
                }
    
                @Override
                public int getMinute() {
                    return DateUtils.getMinute(location.getTime());
                }
    
                @Override
                public int getSecond() {
                    return DateUtils.getSecond(location.getTime());
                }
    
                @Override
                public long getTickTime() {
                    return location.getElapsedRealtime();
                }
    
                @Override
                public long getTimestamp() {
                    return location.getTime();
                }
    
                @Override
                public int getMotion() {
                    // A location without motion data gives 0; otherwise its motion subtype is
                    // reported.
                    return location.getMotion() == null ? 0 : location.getMotion().getSubType();
                }
    
                @Override
                public int getIsEncrypted() {
                    // Passes the coordinate type through as the encryption flag.
                    return location.getCoordinateType();
                }
    
                @Override
                public double getQuality() {
                    return location.getGpsQuality();
                }
    
                @Override
                public double getMainConfidence() {
                    // Always 0; the location offers no counterpart.
                    return 0;
                }
    
                @Override
                public int getInOut() {
                    return location.getInOutStatus();
                }
    
                @Override
                public String toString() {
                    // Calls every getter, so building the string also queries the NMEA and GNSS
                    // singletons and the emulator detector.
                    StringBuilder rett = new StringBuilder();
                    rett.append("lati: ").append(getLatitude());
                    rett.append(", long: ").append(getLongitude());
                    rett.append(", alti: ").append(getAltitude());
                    rett.append(", acc: ").append(getAccuracy());
                    rett.append(", bear: ").append(getBearing());
                    rett.append(", speed: ").append(getSpeed());
                    rett.append(", type: ").append(getType());
                    rett.append(", gpsAvai: ").append(getGpsAvailable());
                    rett.append(", satelliteNum: ").append(getSatelliteNum());
                    rett.append(", sourceForRoute: ").append(getSourceForRoute());
                    rett.append(", hdop: ").append(getHdop());
                    rett.append(", vdop: ").append(getVdop());
                    rett.append(", pdop: ").append(getPdop());
                    rett.append(", time: ").append(getTimestamp());
                    rett.append(", elapseTime: ").append(getTickTime());
                    rett.append(", motion: ").append(getMotion());
                    rett.append(", quality: ").append(getQuality());
                    rett.append(", inOut: ").append(getInOut());
                    rett.append(", encrypted: ").append(getIsEncrypted());
                    return rett.toString();
                }
            };
            return locationSignal;
        }
        
        return null;
    }

    /**
     * Maps provider names to route source codes. "gps", null, empty and unknown names all give 0,
     * and "low_conf" gives -1, a code that getFusionProvider has no case for and turns into the
     * empty string.
     */
    private int transFusionProvider2Num(String fusionProvider) {
        int src = 0;
        if("gps_dr".equals(fusionProvider)) {
            src = 12;
        }
        else if("network".equals(fusionProvider)) {
            src = 10;
        }
        else if("network_dr".equals(fusionProvider)) {
            src = 11;
        }
        else if("low_conf".equals(fusionProvider)) {
            src = -1;
        }
        
        return src;
    }

    @Override
    public String toString() {
        // Prints only position, indoor building id, floor and status; reason and timestamp are
        // left out. For a wrapped signal, building id and floor print as null.
        StringBuilder rett = new StringBuilder();
        rett.append("Lati: ").append(location.getLatitude());
        rett.append(", Long: ").append(location.getLongitude());
        rett.append(", buildingId: ").append(location.getIndoorBuildingId());
        rett.append(", floor: ").append(location.getIndoorBuildingFloor());
        rett.append(", status: ").append(status);
        return rett.toString();
    }
}
