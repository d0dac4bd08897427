-- The museum table that the data server stand-in ships as museum.zip. Distances are from
-- 40.0, -75.0, the point that the start and the tests use as the device's location: about
-- 1.5, 4.9, 20, 70 and 200 km, which falls in each radius band of both units and beyond.
CREATE TABLE museum (title TEXT, lat REAL, lon REAL, url1 TEXT, url2 TEXT, url3 TEXT);
INSERT INTO museum VALUES
 ('City Art Museum', 40.0135, -75.0, 'https://cityart.example/', 'City_Art_Museum', 'cityart01'),
 ('Harbor Science Museum', 40.0441, -75.0, 'null', 'https://en.wikipedia.org/wiki/Harbor_Science_Museum', 'null'),
 ('Valley History Museum', 40.18, -75.0, 'https://valleyhistory.example/', 'null', 'https://www.youtube.com/watch?v=valley02'),
 ('Mountain Railway Museum', 40.63, -75.0, 'https://railway.example/', 'Mountain_Railway_Museum', 'null'),
 ('Lakeside Children Museum', 41.8, -75.0, 'null', 'null', 'lakeside03');
