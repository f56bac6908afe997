package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A stand-in for the app's weather service, which can't be had here: a small HTTP server on this
 * machine. It answers GET /weather?q=CITY (current weather) and GET /forecast?q=CITY (40 entries,
 * every 3 hours from the next 3-hour step) for the cities of cities.csv beside it, computing each
 * answer from that file and the clock: a temperature follows the hour of day between the city's
 * low at 03:00 and high at 15:00, and icons end in "d" from 06:00 to 18:00, "n" otherwise. A city
 * that the file lacks is answered 404. Temperatures are in Celsius.
 *
 * Start it with: java stubs/WeatherStub.java [port]   (default 8089, from the project's top)
 */
public class WeatherStub implements HttpHandler {
    public static final int PORT = 8089;
    private static final DateTimeFormatter DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // name in lower case -> the columns of its line in cities.csv
    private final Map<String, String[]> cities = new HashMap<>();

    WeatherStub(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] city = line.split(",");
                cities.put(city[0].toLowerCase(Locale.ROOT), city);
            }
        }
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new WeatherStub(data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, Paths.get("stubs", "cities.csv"));
        System.out.println("Weather stand-in listening on localhost:" + (args.length > 0 ? args[0] : PORT));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] city = cities.get(query(exchange.getRequestURI().getRawQuery()).toLowerCase(Locale.ROOT));
        LocalDateTime now = LocalDateTime.now();
        String body;
        if (city == null || !(path.equals("/weather") || path.equals("/forecast"))) {
            body = null;
        } else if (path.equals("/weather")) {
            body = current(city, now);
        } else {
            body = forecast(city, now);
        }
        byte[] bytes = (body == null ? "{\"cod\":\"404\",\"message\":\"city not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(String rawQuery) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("q=")) {
                    return URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String current(String[] c, LocalDateTime now) {
        double temp = temperature(c, now.getHour());
        LocalDate today = now.toLocalDate();
        return "{\"coord\":{\"lat\":" + c[2] + ",\"lon\":" + c[3] + "}," + weather(c, now.getHour())
                + ",\"base\":\"stations\",\"main\":{\"temp\":" + number(temp) + ",\"pressure\":" + c[8]
                + ",\"humidity\":" + c[7] + ",\"temp_min\":" + c[5] + ",\"temp_max\":" + c[6]
                + ",\"sea_level\":" + c[8] + ",\"grnd_level\":" + (Integer.parseInt(c[8]) - 6) + "},"
                + wind(c) + falls(c) + ",\"dt\":" + epoch(now)
                + ",\"sys\":{\"message\":0,\"country\":\"" + c[1] + "\",\"sunrise\":" + epoch(today.atTime(6, 0))
                + ",\"sunset\":" + epoch(today.atTime(18, 0)) + "},\"id\":" + c[4] + ",\"name\":\"" + c[0] + "\",\"cod\":200}";
    }

    private static String forecast(String[] c, LocalDateTime now) {
        LocalDateTime step = now.toLocalDate().atStartOfDay().plusHours(now.getHour() - now.getHour() % 3 + 3);
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 40; i++, step = step.plusHours(3)) {
            String temp = number(temperature(c, step.getHour()));
            list.append(i == 0 ? "" : ",").append("{\"dt\":").append(epoch(step))
                    .append(",\"main\":{\"temp\":").append(temp).append(",\"temp_min\":").append(temp)
                    .append(",\"temp_max\":").append(temp).append(",\"pressure\":").append(c[8])
                    .append(",\"sea_level\":").append(c[8]).append(",\"grnd_level\":").append(Integer.parseInt(c[8]) - 6)
                    .append(",\"humidity\":").append(c[7]).append(",\"temp_kf\":0},")
                    .append(weather(c, step.getHour())).append(",").append(wind(c)).append(falls(c))
                    .append(",\"dt_txt\":\"").append(step.format(DT_TXT)).append("\"}");
        }
        return "{\"cod\":\"200\",\"message\":0,\"cnt\":40,\"list\":[" + list + "],\"city\":{\"id\":" + c[4]
                + ",\"name\":\"" + c[0] + "\",\"coord\":{\"lat\":" + c[2] + ",\"lon\":" + c[3]
                + "},\"country\":\"" + c[1] + "\"}}";
    }

    // The hour of day's temperature: the low at 03:00, the high at 15:00, a cosine between.
    private static double temperature(String[] c, int hour) {
        double low = Double.parseDouble(c[5]);
        double high = Double.parseDouble(c[6]);
        return low + (high - low) * (1 - Math.cos(2 * Math.PI * (hour - 3) / 24)) / 2;
    }

    private static String weather(String[] c, int hour) {
        return "\"weather\":[{\"id\":" + c[12] + ",\"main\":\"" + c[13] + "\",\"description\":\"" + c[14]
                + "\",\"icon\":\"" + c[15] + (hour >= 6 && hour < 18 ? "d" : "n") + "\"}]";
    }

    private static String wind(String[] c) {
        return "\"wind\":{\"speed\":" + c[9] + ",\"deg\":" + c[10] + "},\"clouds\":{\"all\":" + c[11] + "}";
    }

    // Rain and snow appear only where the file gives some.
    private static String falls(String[] c) {
        return (Double.parseDouble(c[16]) > 0 ? ",\"rain\":{\"3h\":" + c[16] + "}" : "")
                + (Double.parseDouble(c[17]) > 0 ? ",\"snow\":{\"3h\":" + c[17] + "}" : "");
    }

    private static long epoch(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String number(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
