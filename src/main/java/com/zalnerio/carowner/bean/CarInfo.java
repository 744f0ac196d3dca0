/*
 * Holds a vehicle profile being edited in a form: plate, colour, engine and frame numbers, brand,
 * model, length, load weight, and string values for photos and certificates. Setters of bound
 * fields call notifyPropertyChanged with the matching BR id, so data-bound views refresh when a
 * value changes. Engine number, frame number, load weight and the copilot flag have no BR id and
 * send no notification. isProfileEmpty checks the fields in a fixed order and reports the first
 * missing one, isEmpty reports whether all are blank, and clearData resets everything through the
 * setters.
 */
package com.zalnerio.carowner.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.zalnerio.carowner.BR;

import java.io.Serializable;

public class CarInfo extends BaseObservable implements Serializable {
    private String plateno;
    private String platecolor;
    private String enginenumber;
    private String vin;
    private String vehiclebrand;
    private String vehiclemodel;
    private String vehiclelength;
    //载重
    private double loadweight;
    private String protraitphoto;
    private String anglephoto;
    private String tailphoto;
    private String drivinglicensefront;
    private String drivinglicensenegative;
    private String passOverrunTransportationCard;


    /**
     * Starts true and is set back to true by clearData. Neither emptiness check looks at it.
     */
    private boolean copilotFollow = true;

    /**
     * 运输证正面
     */
    private String transportcertificatefront;


    /**
     * 运输证反面
     */
    private String transportcertificatenegative;

    @Bindable
    public String getTransportcertificatefront() {
        return transportcertificatefront;
    }

    public void setTransportcertificatefront(String transportcertificatefront) {
        this.transportcertificatefront = transportcertificatefront;
        notifyPropertyChanged(BR.transportcertificatefront);
    }

    @Bindable
    public String getTransportcertificatenegative() {
        return transportcertificatenegative;
    }

    public void setTransportcertificatenegative(String transportcertificatenegative) {
        this.transportcertificatenegative = transportcertificatenegative;
        notifyPropertyChanged(BR.transportcertificatenegative);
    }


    @Bindable
    public String getPassOverrunTransportationCard() {
        return passOverrunTransportationCard;
    }

    public void setPassOverrunTransportationCard(String passOverrunTransportationCard) {
        this.passOverrunTransportationCard = passOverrunTransportationCard;
        notifyPropertyChanged(BR.passOverrunTransportationCard);
    }

    public boolean isCopilotFollow() {
        return copilotFollow;
    }

    public void setCopilotFollow(boolean copilotFollow) {
        this.copilotFollow = copilotFollow;
    }

    @Bindable
    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
        notifyPropertyChanged(BR.plateno);
    }

    @Bindable
    public String getPlatecolor() {
        return platecolor;
    }

    public void setPlatecolor(String platecolor) {
        this.platecolor = platecolor;
        notifyPropertyChanged(BR.platecolor);
    }

    public String getEnginenumber() {
        return enginenumber;
    }

    public void setEnginenumber(String enginenumber) {
        this.enginenumber = enginenumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Bindable
    public String getVehiclebrand() {
        return vehiclebrand;
    }

    public void setVehiclebrand(String vehiclebrand) {
        this.vehiclebrand = vehiclebrand;
        notifyPropertyChanged(BR.vehiclebrand);
    }

    @Bindable
    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
        notifyPropertyChanged(BR.vehiclemodel);
    }

    @Bindable
    public String getVehiclelength() {
        return vehiclelength;
    }

    public void setVehiclelength(String vehiclelength) {
        this.vehiclelength = vehiclelength;
        notifyPropertyChanged(BR.vehiclelength);
    }

    @Bindable
    public String getProtraitphoto() {
        return protraitphoto;
    }

    public void setProtraitphoto(String protraitphoto) {
        this.protraitphoto = protraitphoto;
        notifyPropertyChanged(BR.protraitphoto);
    }

    @Bindable
    public String getAnglephoto() {
        return anglephoto;
    }

    public void setAnglephoto(String anglephoto) {
        this.anglephoto = anglephoto;
        notifyPropertyChanged(BR.anglephoto);
    }

    @Bindable
    public String getTailphoto() {
        return tailphoto;
    }

    public void setTailphoto(String tailphoto) {
        this.tailphoto = tailphoto;
        notifyPropertyChanged(BR.tailphoto);
    }

    @Bindable
    public String getDrivinglicensefront() {
        return drivinglicensefront;
    }

    public void setDrivinglicensefront(String drivinglicensefront) {
        this.drivinglicensefront = drivinglicensefront;
        notifyPropertyChanged(BR.drivinglicensefront);
    }

    @Bindable
    public String getDrivinglicensenegative() {
        return drivinglicensenegative;
    }

    public void setDrivinglicensenegative(String drivinglicensenegative) {
        this.drivinglicensenegative = drivinglicensenegative;
        notifyPropertyChanged(BR.drivinglicensenegative);
    }



    /**
     * Raw numeric value. getLoadWeight below gives the text form used by the checks.
     */
    public double getLoadweight() {
        return loadweight;
    }

    public void setLoadweight(double loadweight) {
        this.loadweight = loadweight;
    }

    /**
     * Text form of the weight. 0 or -0.0 gives an empty string, 12.5 gives "12.5", and 30 gives
     * "30.0", because String.valueOf(double) always prints a fractional part.
     */
    public String getLoadWeight() {
        return loadweight==0?"":String.valueOf(loadweight);
    }

    /**
     * Returns null when every required field is filled. Otherwise it returns the prompt for the
     * first missing field, in the order plate, colour, engine number, frame number, brand, model,
     * length, load, then photos and certificates. For example, with only plateno set it returns
     * 请选择车牌颜色. The result is a String, so callers test it against null rather than true or false.
     */
    public String isProfileEmpty() {
        if (TextUtils.isEmpty(plateno)) {
            return "请选择车牌号";
        }
        if (TextUtils.isEmpty(platecolor)) {
            return "请选择车牌颜色";
        }
        if (TextUtils.isEmpty(enginenumber)) {
            return "请输入发动机号";
        }
        if (TextUtils.isEmpty(vin)) {
            return "请输入车架号";
        }
        if (TextUtils.isEmpty(vehiclebrand)) {
            return "请选择车辆品牌";
        }
        if (TextUtils.isEmpty(vehiclemodel)) {
            return "请选择车辆类型";
        }
        if (TextUtils.isEmpty(vehiclelength)) {
            return "请选择车长";
        }

        // Goes through getLoadWeight so that a weight of 0 counts as not entered.
        if (TextUtils.isEmpty(getLoadWeight())) {
            return "请输入载重";
        }
        if (TextUtils.isEmpty(protraitphoto)) {
            return "请上传车辆正面照";
        }
        if (TextUtils.isEmpty(anglephoto)) {
            return "请上传车辆侧面照";
        }
        if (TextUtils.isEmpty(tailphoto)) {
            return "请上传车辆后面照";
        }
        if (TextUtils.isEmpty(drivinglicensefront)) {
            return "请上传行驶证正面照";
        }
        if (TextUtils.isEmpty(drivinglicensenegative)) {
            return "请上传行驶证反面照";
        }
        if (TextUtils.isEmpty(transportcertificatefront)) {
            return "请上传运输证正面照";
        }
        if (TextUtils.isEmpty(transportcertificatenegative)) {
            return "请上传运输证反面照";
        }
        if (TextUtils.isEmpty(passOverrunTransportationCard)) {
            return "请上传超限运输车辆通行证";
        }
        return null;
    }

    /**
     * True only when every field that isProfileEmpty checks is blank. A single filled field, such
     * as a load weight of 5, makes it false. It is not the opposite of isProfileEmpty returning
     * null: a partly filled profile gives false here and still a message there.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(plateno)
                && TextUtils.isEmpty(platecolor)
                && TextUtils.isEmpty(enginenumber)
                && TextUtils.isEmpty(vin)
                && TextUtils.isEmpty(vehiclebrand)
                && TextUtils.isEmpty(vehiclemodel)
                && TextUtils.isEmpty(vehiclelength)
                && TextUtils.isEmpty(getLoadWeight())
                && TextUtils.isEmpty(protraitphoto)
                && TextUtils.isEmpty(anglephoto)
                && TextUtils.isEmpty(tailphoto)
                && TextUtils.isEmpty(drivinglicensefront)
                && TextUtils.isEmpty(drivinglicensenegative)
                && TextUtils.isEmpty(transportcertificatefront)
                && TextUtils.isEmpty(transportcertificatenegative)
                && TextUtils.isEmpty(passOverrunTransportationCard)
                ;
    }

    /**
     * Resets each field through its setter rather than assigning it directly, so every bound
     * property fires a change notification and the views clear. Strings become empty rather than
     * null, which the TextUtils checks treat the same. The weight becomes 0, which getLoadWeight
     * shows as empty.
     */
    public void clearData(){
        setCopilotFollow(true);
        setPlateno("");
        setPlatecolor("");
        setEnginenumber("");
        setVin("");
        setVehiclebrand("");
        setVehiclemodel("");
        setVehiclelength("");
        setLoadweight(0);
        setProtraitphoto("");
        setAnglephoto("");
        setTailphoto("");
        setDrivinglicensefront("");
        setDrivinglicensenegative("");
        setTransportcertificatefront("");
        setTransportcertificatenegative("");
        setPassOverrunTransportationCard("");
    }


}
