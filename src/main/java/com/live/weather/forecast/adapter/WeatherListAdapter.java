/*
 * Fills each RecyclerView row from one group of forecast entries. The position picks an inner list
 * of WeeklyWeatherDetail, and the first entry that Utils.checktimings does not skip, compared
 * against the current 24-hour time, is chosen. Its temperature, description, date, time and icon
 * are then written into the row's views. Utils.NOT_FOUND and "---" stand in for absent or
 * unparsable values. Clicks go from each ViewHolder to the listener passed to
 * setOnItemClickListener, which is read at click time, so it may be set before or after rows are
 * bound.
 */
package com.live.weather.forecast.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.weather.forecast.R;
import com.live.weather.forecast.classes.WeeklyWeatherDetail;
import com.live.weather.forecast.other.Utils;

import java.util.List;

public class WeatherListAdapter extends RecyclerView.Adapter<WeatherListAdapter.ViewHolder> {

    private List<List<WeeklyWeatherDetail>> groupingData;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListen) {
        this.onItemClickListener = onItemClickListen;
    }

    public WeatherListAdapter(List<List<WeeklyWeatherDetail>> grouping_data) {
        groupingData = grouping_data;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_fragment_single_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Starts from a blank WeeklyWeatherDetail, so if the group is empty or checktimings skips
        // every entry, the blank object is what the row shows.
        List<WeeklyWeatherDetail> value = groupingData.get(position);

        WeeklyWeatherDetail weeklyWeatherDetail = new WeeklyWeatherDetail();
        for (int i = 0; i < value.size(); i++) {
            // The compared value is the HH:mm slice of the time part of dt_txt: for a value ending
            // in " 15:00:00" the split gives "15:00:00" and substring(0, 5) gives "15:00".
            if (Utils.checktimings(value.get(i).getDt_txt().split(" ")[1].substring(0, 5), Utils.get24CurrentTime())) {
                continue;
            } else {
                weeklyWeatherDetail = value.get(i);
                break;
            }
        }

        if (weeklyWeatherDetail.getTemp().equals(Utils.NOT_FOUND)) {
            holder.temp.setText(Utils.NOT_FOUND);
        } else {
            holder.temp.setText(Utils.getTemp(weeklyWeatherDetail.getTemp()));
        }

        if (weeklyWeatherDetail.getDescription().equals(Utils.NOT_FOUND)) {
            holder.weatherCondition.setText(Utils.NOT_FOUND);
        } else {
            holder.weatherCondition.setText(weeklyWeatherDetail.getDescription());
        }

        if (weeklyWeatherDetail.getDt_txt().equals(Utils.NOT_FOUND)) {
            holder.date.setText("---");
        } else {
            try {
                String date = weeklyWeatherDetail.getDt_txt().split(" ")[0];
                String[] sdate = date.split("-");
                // Rebuilds the date as month text, day, comma and year: the parts [yyyy, MM, dd]
                // become Utils.getCurrentMonth(MM), a space, dd, a comma and yyyy, with no space
                // after the comma; a date without three dash-separated parts throws and shows
                // "---".
                String tempdate = Utils.getCurrentMonth(sdate[1]) + " " + sdate[2] + "," + sdate[0];

                holder.date.setText(tempdate);
            } catch (Exception e) {
                e.printStackTrace();
                holder.date.setText("---");
            }
            try {
                // Keeps only the HH:mm of the time part; a dt_txt with no space throws on index 1
                // and the time shows "---".
                String time = weeklyWeatherDetail.getDt_txt().split(" ")[1];
                holder.time.setText(time.substring(0, 5));
            } catch (Exception e) {
                holder.time.setText("---");
            }
        }

        holder.icon.setImageResource(Utils.getWeatherIcon(weeklyWeatherDetail.getIcon()));

    }

    @Override
    public int getItemCount() {
        if (groupingData.size() > 0) {
            return groupingData.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView time;
        private TextView date;
        private TextView temp;
        private TextView weatherCondition;
        private ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            date = itemView.findViewById(R.id.date);
            temp = itemView.findViewById(R.id.temp);
            icon = itemView.findViewById(R.id.icon);
            weatherCondition = itemView.findViewById(R.id.weatherCondition);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the row's current place in the adapter and can be
                // RecyclerView.NO_POSITION while the row is being removed.
                onItemClickListener.OnItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
